/*
 * Converts a played ratio into an integer progress out of 1000.
 */
package com.privinia.zzkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The thin bar under a bask video that shows how far it has played.
 */
public class BaskTimeBar extends ProgressBar {
    private static final int MAX = 1000;

    public BaskTimeBar(Context context, AttributeSet attrs) {
        // Passes the horizontal progress bar attribute as the default style, so the bar draws as a
        // line.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(MAX);
    }

    /** ratio: the played part, 0 to 1. */
    public void setProgress(double ratio) {
        // Clamps the ratio before scaling: 0.4567 gives round(456.7) = 457, -0.2 gives 0, and 1.3
        // gives 1000. A NaN ratio ends up as 0 through Math.round.
        setProgress((int) Math.round(Math.max(0, Math.min(1, ratio)) * MAX));
    }
}
