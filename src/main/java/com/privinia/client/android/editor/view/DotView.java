/*
 * Inflates dot_view into this FrameLayout in the constructor and keeps its R.id.dot child, whose
 * background setDotBackground replaces.
 */
package com.privinia.client.android.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.privinia.client.android.editor.R;

public class DotView extends FrameLayout {

    public View dotView;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.dot_view, this);

        dotView = findViewById(R.id.dot);
    }

    /**
     * The id is taken as a drawable resource and applied to the inner dot, not to this layout.
     */
    public void setDotBackground(int id) {
        dotView.setBackgroundResource(id);
    }
}
