/*
 * Each call adds one tag view that cannot be dragged, then places it once the container has a
 * size.
 */
package com.privinia.zzkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.privinia.zzkit.bean.BaskTagBean;

/**
 * Holds a bask picture's tags over it; each tag stands at its x and y, given as parts of the
 * container's width and height.
 */
public class TagContainerLayout extends FrameLayout {

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTag(BaskTagBean.RowsBean tag, float x, float y, AbsBaskTagView.OnTagClickListener listener, boolean isVideo) {
        BaskTagView tagView = new BaskTagView(getContext());
        tagView.draggable = false;
        tagView.setOnTagClickListener(listener);
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Posting reads getWidth and getHeight after the pending layout, when they may no longer
        // be 0. For example, x 0.25 on an 800-pixel-wide container puts the tag at 200.
        post(() -> tagView.show(tag, x * getWidth(), y * getHeight(), isVideo));
    }
}
