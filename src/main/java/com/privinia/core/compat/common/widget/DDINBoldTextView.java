/*
 * A text view whose constructors all chain into the three-argument one, which loads D-DIN-Bold.ttf
 * from the app assets and sets it as the typeface.
 */
package com.privinia.core.compat.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DDINBoldTextView extends AppCompatTextView {

    public DDINBoldTextView(Context context) {
        this(context, null);
    }

    public DDINBoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DDINBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A missing or unreadable asset throws; the exception is ignored and the inherited
        // typeface stays.
        try {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "D-DIN-Bold.ttf");
            setTypeface(tf);
        } catch (Exception ignored) {

        }
    }
}
