/*
 * Holds one array resource identifier, with type byte 0x03 and entry five.
 */
package com.privinia.core.module_wiki;

public final class R$array {
    public static final int popup_menu_with_qr = 0x7f030005;
}
