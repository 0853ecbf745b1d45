/*
 * Pairs each check box shape with a checked glyph from the icon font and an unchecked drawable
 * resource. Each grey variant shares its checked glyph with the plain shape and differs only in
 * the unchecked drawable. Because attribute values map by declaration order, reordering or
 * inserting constants changes the style that existing layouts get.
 */
package com.privinia.client.zdamo.model;

import com.privinia.client.bjxq.R;

import app.ui.core.widget.icon.IconFont;
import app.ui.core.widget.icon.font.IconGlyphSet;

/**
 * Shape of a DaMo check box / radio button: the icon glyph drawn when checked and the drawable
 * shown when unchecked. The order is the order of the checkboxShapeStyle attribute values.
 */
public enum CheckBoxStyle {
    DaMoCheckBoxStyleCircle(IconFont.IconCheckCircleBoldFill, R.drawable.bg_checkbox_circle_unchecked),
    DaMoCheckBoxStyleRect(IconFont.IconCheckSquareBoldFill, R.drawable.bg_checkbox_rect_unchecked),
    DaMoCheckBoxStyleCircleGrey(IconFont.IconCheckCircleBoldFill, R.drawable.bg_checkbox_circle_grey_unchecked),
    DaMoCheckBoxStyleRectGrey(IconFont.IconCheckSquareBoldFill, R.drawable.bg_checkbox_rect_grey_unchecked);

    public final IconGlyphSet glyphSet;
    public final int drawableRes;

    CheckBoxStyle(IconGlyphSet glyphSet, int drawableRes) {
        this.glyphSet = glyphSet;
        this.drawableRes = drawableRes;
    }
}
