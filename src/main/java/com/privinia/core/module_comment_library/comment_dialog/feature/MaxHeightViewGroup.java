/*
 * Linear layout whose measured height is capped at the window's visible height minus a fixed 130dp
 * reserve. It therefore shrinks when the visible display frame shrinks, such as when system
 * windows cover part of the window.
 */
package com.privinia.core.module_comment_library.comment_dialog.feature;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.util.DeviceUtils;

public class MaxHeightViewGroup extends LinearLayout {

    public MaxHeightViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Rect getDisplayArea() {
        Activity activity = getActivity(getContext());
        if (activity == null) {
            return new Rect();
        }
        Rect displayArea = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayArea);
        return displayArea;
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until it finds an Activity; returns
     * null for a null context or any other kind.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Rect rect = getDisplayArea();
        // 屏幕可见高度-预留区域高度
        int maxHeight = rect.bottom - rect.top - DeviceUtils.dpToPx(getContext(), 50 + 30 + 1 + 49);
        int noSpec = MeasureSpec.getSize(heightMeasureSpec);
        // Only a larger size is cut down, and the parent's mode is kept: a size of 1800 becomes
        // 1610, while 1200 passes unchanged.
        if (noSpec > maxHeight) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
