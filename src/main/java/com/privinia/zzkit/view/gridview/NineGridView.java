package com.privinia.zzkit.view.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The grid of up to nine pictures that a NineGridAdapter fills.
 */
public class NineGridView extends FrameLayout {

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
