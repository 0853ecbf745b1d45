/*
 * Holds one named int constant for a font resource.
 */
package com.privinia.core.lego;

public final class R$font {
    public static final int sourcehanserifcn_semibold = 2131296256;
}
