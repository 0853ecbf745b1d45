/*
 * Both methods scale by the display density read from the context's resources. The constructor is
 * private, so the class holds only these static helpers.
 */
package app.common.ui.util.display;

import android.content.Context;

/**
 * Converts between dp and pixels with the display density of a context.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * Rounds to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds up from a half. 10 dp at density 2.75 is 27.5,
        // which gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Pixels to dp; rounds to the nearest dp when round is set, otherwise drops the fraction.
     */
    public static int pxToDp(Context context, float px, boolean round) {
        // 101 px at density 2 is 50.5 dp. That gives 51 with round set and 50 without.
        return (int) (px / context.getResources().getDisplayMetrics().density + (round ? 0.5f : 0f));
    }
}
