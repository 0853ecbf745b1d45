package com.privinia.core.zzalert.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that holds a popup's content and carries its background and elevation shadow.
 */
public class PartShadowContainer extends FrameLayout {

    public PartShadowContainer(Context context) {
        super(context);
    }

    public PartShadowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
