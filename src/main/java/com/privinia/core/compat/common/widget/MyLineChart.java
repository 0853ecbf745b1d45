/*
 * Adds nothing to LineChart; it has only the constructor that layout inflation calls, so code
 * cannot build it from a context alone.
 */
package com.privinia.core.compat.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/**
 * The app's line chart, as the layouts place it.
 */
public class MyLineChart extends LineChart {
    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
