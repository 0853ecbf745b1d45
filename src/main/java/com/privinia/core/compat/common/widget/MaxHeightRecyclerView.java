/*
 * A RecyclerView whose height is capped by maxHeight, read from a styled attribute, with no cap
 * when the value is not positive.
 */
package com.privinia.core.compat.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.compat.R;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * 自定义RecyclerView的高度，设置为0时无效
     */
    public int maxHeight;

    /**
     * Reads no attributes, so maxHeight stays 0 and nothing is capped until the field is set.
     */
    public MaxHeightRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Falls back to the current 0 when the attribute is absent; if it gives match_parent or
        // wrap_content, these come back as negative constants and leave no cap.
        maxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_appMaxHeight,maxHeight);
        a.recycle();
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, androidx.recyclerview.R.attr.recyclerViewStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        maxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_appMaxHeight,maxHeight);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0){
            // The parent's spec is replaced, not combined: with maxHeight 600 px, a list needing
            // 900 px measures 600 and one needing 300 measures 300, whatever the parent offered.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
