/*
 * Two forced sides, Top and Bottom.
 */
package app.core.alert.dialog.enums;

/**
 * Forced side of a popup relative to its target view; unset lets the popup choose.
 */
public enum Position {
    Top, Bottom
}
