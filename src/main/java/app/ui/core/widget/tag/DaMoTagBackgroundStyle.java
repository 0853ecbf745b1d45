/*
 * Each constant fixes a stroke width, a fill colour resource and a text colour resource, and the
 * stroke colour always copies the text colour. Corner radius, text size, paddings, width and
 * orientation come from field initialisers, so every constant shares them.
 */
package app.ui.core.widget.tag;

import android.graphics.drawable.GradientDrawable;

import com.privinia.client.bjxq.R;

/**
 * Look of a DaMo tag: corner radius (dp), fill / stroke / text colour resources, text size, side
 * paddings and height (width field, dp). The order is the order of the tagBackgroundStyle
 * attribute values.
 */
public enum DaMoTagBackgroundStyle {
    /**
     * Of the three constants, only StrokeRed has a nonzero stroke width (1), and it uses a white
     * fill.
     */
    DaMoTagBackgroundStyleRed(0, R.color.damo_red_light, R.color.damo_red),
    DaMoTagBackgroundStyleStrokeRed(1, R.color.damo_white, R.color.damo_red),
    DaMoTagBackgroundStyleGrey(0, R.color.damo_grey, R.color.damo_text_secondary);

    /**
     * These initialised fields cannot differ per constant; giving one a per-style value means
     * moving it into the constructor.
     */
    public final float cornerRadius = 2f;
    public final float[] cornerRadii = null;
    public final int[] colors = null;
    public final GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
    public final int strokeWidth;
    public final int strokeColor;
    public final int fillColor;
    public final int textColor;
    public final float textSize = 10f;
    public final int paddingLeft = 4;
    public final int paddingRight = 4;
    public final int width = 16;

    DaMoTagBackgroundStyle(int strokeWidth, int fillColor, int textColor) {
        this.strokeWidth = strokeWidth;
        // The stroke reuses the text colour resource, so a red-text tag gets a border in the same
        // red.
        this.strokeColor = textColor;
        this.fillColor = fillColor;
        this.textColor = textColor;
    }
}
