/*
 * Since the order mirrors the attribute values, reordering the constants would change the style an
 * existing layout selects.
 */
package com.privinia.client.zdamo.model;

/**
 * How a disabled DaMo check box looks: white, grey, or the checked red faded. The order is the
 * order of the checkboxUnableShapeStyle attribute values.
 */
public enum CheckBoxUnableStyle {
    DaMoCheckBoxUnableStyleWhite,
    DaMoCheckBoxUnableStyleGrey,
    DaMoCheckBoxUnableStyleRed
}
