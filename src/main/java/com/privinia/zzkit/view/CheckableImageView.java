/*
 * Image view that holds a checked flag, flips it on each click and exposes it through the drawable
 * state so state-based drawables can follow it; each real change is reported to an optional
 * listener.
 */
package com.privinia.zzkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CheckableImageView extends AppCompatImageView implements Checkable, View.OnClickListener {
    /**
     * Extra state merged into the drawable state while checked.
     */
    public static final int[] checkedStateSet = {16842912};
    public boolean checked;
    public OnCheckedChangeListener onCheckedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    public CheckableImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return this.checked;
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        // Toggling goes through setChecked, so a click refreshes the drawable and notifies the
        // listener before the click is tracked.
        toggle();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so the merge below has room for the single checked state.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedStateSet);
        }
        return drawableState;
    }

    public void setChecked(boolean checked) {
        // Setting the current value again does nothing, so the listener only hears real changes.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            OnCheckedChangeListener listener = this.onCheckedChangeListener;
            if (listener != null) {
                listener.onCheckedChanged(this.checked);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public void toggle() {
        setChecked(!this.checked);
    }
}
