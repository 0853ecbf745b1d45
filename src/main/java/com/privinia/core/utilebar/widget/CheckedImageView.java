/*
 * An image view that implements Checkable so drawables with a state_checked selector follow the
 * flag, and that measures itself as a square using the smaller of the two offered sizes.
 */
package com.privinia.core.utilebar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

public class CheckedImageView extends androidx.appcompat.widget.AppCompatImageView implements Checkable {
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    public boolean checked;

    public CheckedImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room to append state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes are compared, and the smaller spec is passed for both axes: width 200 and
        // height 120 both become the 120 spec.
        if (MeasureSpec.getSize(widthMeasureSpec) > MeasureSpec.getSize(heightMeasureSpec)) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

}
