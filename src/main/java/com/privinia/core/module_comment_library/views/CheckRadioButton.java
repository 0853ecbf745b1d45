/*
 * Radio button that shows its text bold while checked and normal otherwise.
 */
package com.privinia.core.module_comment_library.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatRadioButton;

public class CheckRadioButton extends AppCompatRadioButton{

    public CheckRadioButton(Context context) {
        super(context);
    }
    public CheckRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.radioButtonStyle);
    }

    public CheckRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The style follows every setChecked call, including those RadioGroup makes to uncheck the
     * previous button, so only the selected button is bold. Passing a null typeface keeps the
     * default family.
     */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (checked){
            setTypeface(null, Typeface.BOLD);
        }else{
            setTypeface(null, Typeface.NORMAL);
        }
    }
}
