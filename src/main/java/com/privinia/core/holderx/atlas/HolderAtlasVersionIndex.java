/*
 * Lists the atlas table versions present in this build; the single entry 1 matches
 * ZZHolderAtlasLoader$V1.
 */
package com.privinia.core.holderx.atlas;

/**
 * The versions of the holder atlas that this build holds (one table, ZZHolderAtlasLoader$V1).
 */
public class HolderAtlasVersionIndex {
    public static final int[] VERSIONS = {1};
}
