package com.privinia.zzkit.holders.beans;

/**
 * Article card 22012.
 */
public class Feed22012Bean extends FeedHolderBean {
}
