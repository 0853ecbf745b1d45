/*
 * Lets RoundImageView measure as usual, then replaces the height with one derived from the width
 * and the two weights.
 */
package com.privinia.zzkit.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.privinia.core.compat.wedget.RoundImageView;

/**
 * A picture whose height follows its width in a set ratio (width : height), e.g. 1:1 or 4:3.
 */
public class WeightImageView extends RoundImageView {
    /**
     * Both weights are 0 by default, which leaves the measured size unchanged. A negative weight
     * does the same.
     */
    public int widthWeight = 0;
    public int heightWeight = 0;

    public WeightImageView(Context context) {
        super(context);
    }

    public WeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int width, int height) {
        widthWeight = width;
        heightWeight = height;
        // Requests a layout so the new ratio applies in the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (widthWeight > 0 && heightWeight > 0) {
            // Uses integer maths that truncates: a width of 301 at 4:3 gives 301 * 3 / 4 = 225.
            // The measured width is kept as given.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * heightWeight / widthWeight);
        }
    }
}
