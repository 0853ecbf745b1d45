/*
 * A LinearLayout that, when horizontal and rearFirst is true, measures its children again from
 * last to first. Trailing children claim width first, and earlier children are held to whatever is
 * left. Each child gets an AT_MOST width equal to remainingWidth, which shrinks to the left edge
 * that computeRight gives for that child. The layout then reports the summed child width if it
 * fits, or else the full spec width.
 */
package com.privinia.zzkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RearFirstLinearLayout extends LinearLayout {

    public boolean rearFirst = true;
    public int remainingWidth;
    public int childLeft;
    public int childRight;
    public int spacing;

    public RearFirstLinearLayout(Context context) {
        this(context, null);
    }

    public RearFirstLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean isHorizontal = getOrientation() == LinearLayout.HORIZONTAL;

        if (isHorizontal && rearFirst) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // Height is kept from super.onMeasure and is not recomputed from the children's new
            // UNSPECIFIED-height measurements.
            int heightSize = getMeasuredHeight();
            int childSize = getChildCount();
            childLeft = 0;
            childRight = 0;
            spacing = 0;
            remainingWidth = widthSize;
            // Sum of the children's measured widths only; padding is not added.
            int currentHopeWidth = 0;
            // Measure children from the last one backwards so the rear children get space first
            for (int i = childSize - 1; i >= 0; i--) {
                View child = getChildAt(i);
                child.measure(
                        MeasureSpec.makeMeasureSpec(remainingWidth, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                );
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                currentHopeWidth += childWidth;

                // Example: widthSize 300, no right padding, last child measures 100. Its right
                // edge is 300 and its left edge is 200, so the next child back is measured with
                // AT_MOST 200.
                childRight = computeRight(i, childSize, widthSize);
                childLeft = childRight - childWidth;
                remainingWidth = childLeft;
            }
            // When the children fit, the view shrinks to their total width, e.g. 180 of 300.
            // Otherwise it takes the whole 300.
            if (currentHopeWidth <= widthSize) {
                setMeasuredDimension(currentHopeWidth, heightSize);
            } else {
                setMeasuredDimension(widthSize, heightSize);
            }
        }
    }

    /**
     * Recursively starts at widthSize minus right padding for the last child and subtracts each
     * later child's measured width. It reads those widths, so it is only valid once the backward
     * loop has measured every child after position. Recursion depth is childSize minus position.
     */
    public int computeRight(int position, int childSize, int widthSize) {
        if (position < childSize - 1) {
            int preRight = computeRight(position + 1, childSize, widthSize);
            View preChild = getChildAt(position + 1);
            return preRight - preChild.getMeasuredWidth();
        }

        return widthSize - getPaddingRight();
    }
}
