/*
 * Holds shared UI defaults: a default size and an ARGB overlay colour parsed once when the class
 * loads.
 */
package app.common.ui;

import android.graphics.Color;

public class UiConstants {

    public static int defaultSize = 350;
    public static int overlayColor = Color.parseColor("#b3000000");

    static {
        Color.parseColor("#55000000");
        Color.parseColor("#121212");
    }
}
