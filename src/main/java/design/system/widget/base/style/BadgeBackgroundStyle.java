/*
 * Each constant bundles dp sizes with drawable and colour resource ids. The ids are stored as ids,
 * so callers resolve them against a Context. Only measureWidth converts dp to pixels here.
 */
package design.system.widget.base.style;

import android.content.Context;
import android.view.View;

import com.privinia.client.bjxq.R;

/**
 * Shape and text of a DaMo badge: height and width in dp (width 0 = measured from the text,
 * below 0 = at least as wide as high), background drawable, text colour resource, text size and
 * horizontal padding in dp. The order is the order of the badgeBackgroundStyle attribute values.
 */
public enum BadgeBackgroundStyle {
    /**
     * The red dot is a fixed 8 by 8 dp, with text size and padding both 0.
     */
    BadgeRedDot(8, 8, R.drawable.layout_badge_red_dot, R.color.damo_white, 0, 0),
    /**
     * Width -1 makes the badge at least as wide as its 16 dp height. Through measureWidth, a
     * single digit becomes a circle.
     */
    BadgeNumber(16, -1, R.drawable.layout_badge_number, R.color.damo_white, 11, 4),
    /**
     * Width 0 means the text and the 4 dp horizontal padding set the width.
     */
    BadgeText(16, 0, R.drawable.layout_badge_text, R.color.damo_white, 10, 4),
    BadgeTabSelected(16, 0, R.drawable.layout_badge_tab_selected, R.color.damo_white, 10, 4),
    BadgeTabUnselected(16, 0, R.drawable.layout_badge_tab_unselected, R.color.damo_text_secondary, 10, 4);

    public final int height;
    public final int width;
    public final int backgroundRes;
    public final int textColor;
    public final int textSize;
    public final int horizontalPadding;

    BadgeBackgroundStyle(int height, int width, int backgroundRes, int textColor, int textSize, int horizontalPadding) {
        this.height = height;
        this.width = width;
        this.backgroundRes = backgroundRes;
        this.textColor = textColor;
        this.textSize = textSize;
        this.horizontalPadding = horizontalPadding;
    }

    /**
     * Width spec for a badge sized by its text: a one-character badge is a circle (as wide as
     * high), longer text wraps its content.
     */
    public int measureWidth(Context context, int widthMeasureSpec, int textLength) {
        if (textLength <= 1) {
            // Rounds dp to pixels: 16 dp at density 1.33 gives 21.28 + 0.5, which truncates to 21.
            // Text of two or more characters keeps the caller's spec, so the content decides the
            // width.
            int px = (int) (height * context.getResources().getDisplayMetrics().density + 0.5f);
            return View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY);
        }
        return widthMeasureSpec;
    }
}
