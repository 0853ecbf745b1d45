/*
 * Overrides the setText overload that TextView's other setText calls end in, so all text set on it
 * is trimmed at the end only.
 */
package com.privinia.core.compat.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that shows its text without the white space at its end.
 */
public class NoLastSpaceTextView extends TextView {

    public NoLastSpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        int end = text == null ? 0 : text.length();
        // Example: "abc \n" has length 5, end stops at 3 and "abc" is shown; all-blank text
        // becomes empty, null stays null, and leading spaces are kept.
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        super.setText(text == null ? null : text.subSequence(0, end), type);
    }
}
