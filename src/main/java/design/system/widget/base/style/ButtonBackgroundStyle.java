/*
 * Each constant stores colour resource ids, not resolved colours, for fill, stroke and text. It
 * also stores a stroke width and whether the style reacts to state. The constructor always leaves
 * gradientColors non-null, so a background can be built from gradientColors and orientation the
 * same way for every style.
 */
package design.system.widget.base.style;

import android.graphics.drawable.GradientDrawable;

import com.privinia.client.bjxq.R;

/**
 * Colours of a DaMo button as colour resources (transparent = none): gradient fill (or a solid
 * fill), stroke and text;
 * stateful styles are clickable and fade when disabled. The order is the order of the
 * buttonBackgroundStyle attribute values.
 */
public enum ButtonBackgroundStyle {
    /**
     * The only style given a real gradient runs from orange to red, with a transparent stroke and
     * fill id and a stroke width of 0.
     */
    DaMoButtonBackgroundStyleGradientRed(new int[]{R.color.damo_orange, R.color.damo_red}, 0, R.color.damo_transparent, R.color.damo_transparent, R.color.damo_white, true),
    DaMoButtonBackgroundStyleFillRed(null, 0, R.color.damo_transparent, R.color.damo_red, R.color.damo_white, true),
    /**
     * Stroke styles use width 2 with a coloured stroke over a white fill.
     */
    DaMoButtonBackgroundStyleStrokeRed(null, 2, R.color.damo_red, R.color.damo_white, R.color.damo_red, true),
    DaMoButtonBackgroundStyleFillGrey(null, 0, R.color.damo_transparent, R.color.damo_grey, R.color.damo_text_primary, true),
    DaMoButtonBackgroundStyleStrokeGrey(null, 2, R.color.damo_stroke_grey, R.color.damo_white, R.color.damo_text_primary, true),
    /**
     * The only style with stateful set to false. Its grey fill and secondary text are fixed
     * values, not a faded copy of another style.
     */
    DaMoButtonBackgroundStyleDisabled(null, 0, R.color.damo_transparent, R.color.damo_grey, R.color.damo_text_secondary, false);

    /**
     * Never null after construction, and it holds resource ids just as the other colour fields do.
     */
    public final int[] gradientColors;
    /**
     * Every constant uses the same left-to-right direction, because it is not a constructor
     * argument.
     */
    public final GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
    public final int strokeWidth;
    public final int strokeColor;
    public final int fillColor;
    public final int textColor;
    public final boolean stateful;

    ButtonBackgroundStyle(int[] gradientColors, int strokeWidth, int strokeColor, int fillColor, int textColor, boolean stateful) {
        // A solid style paints its fill colour as a two-stop "gradient" under the fill.
        this.gradientColors = gradientColors != null ? gradientColors : new int[]{fillColor, fillColor};
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.textColor = textColor;
        this.stateful = stateful;
    }
}
