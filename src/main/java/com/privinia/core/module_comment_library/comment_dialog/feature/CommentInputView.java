/*
 * Edit text for comment input whose reported minimum height never exceeds the value it had at
 * construction, with a helper that returns its text.
 */
package com.privinia.core.module_comment_library.comment_dialog.feature;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatEditText;

public class CommentInputView extends androidx.appcompat.widget.AppCompatEditText{

    public int originalMinHeight;

    public CommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.editTextStyle);
        originalMinHeight = super.getMinHeight();
    }

    /**
     * A later larger minimum is not reported: 48 at construction then 96 still gives 48, while a
     * drop to 30 gives 30.
     */
    @Override
    public int getMinHeight() {
        return Math.min(originalMinHeight,super.getMinHeight());
    }

    /**
     * Returns "" rather than null when there is no text.
     */
    public String getComment(){
        if (getText() != null){
            return getText().toString();
        }
        return "";
    }
}
