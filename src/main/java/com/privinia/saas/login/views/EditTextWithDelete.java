/*
 * Adds a clear icon at the field's end, which a text watcher shows while the field holds text, and
 * a touch check that clears the field when a tap ends over that icon. Clearing fires the watcher
 * again, which removes the icon.
 */
package com.privinia.saas.login.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.privinia.saas.login.R;

/**
 * Input field of the login screens with a delete icon at its end while it holds text; a tap on
 * the icon clears the field.
 */
public class EditTextWithDelete extends AppCompatEditText {
    public final Drawable deleteIcon;

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_compat_close);
        // Compound drawables are drawn at their bounds, so without this the icon would have zero
        // size.
        deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(), deleteIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDeleteIcon(s.length() > 0);
            }
        });
    }

    public void showDeleteIcon(boolean show) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Keeps the start, top and bottom drawables and changes only the end slot.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? deleteIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Counts only an up event, while the icon is shown, whose x lies within one icon width
        // before the end padding: width 600, end padding 20 and icon 48 accept x from 532.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null
                && event.getX() >= getWidth() - getPaddingEnd() - deleteIcon.getIntrinsicWidth()) {
            setText("");
            // Consumes the tap, so the default touch handling does not run.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
