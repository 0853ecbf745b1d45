/*
 * Keeps typed references to the views of a code entry screen, with getRoot returning the outer
 * layout for ViewBinding.
 */
package app.login.ui2;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privinia.saas.login.views.InputCodeView;

import androidx.viewbinding.ViewBinding;

public final class CodeInputBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView footerText;
    public final InputCodeView codeInput;
    public final TextView titleText;

    /**
     * Parameters follow their own order, not field order: codeInput is the second argument and
     * footerText the fifth, so callers must pass views in that sequence.
     */
    public CodeInputBinding(ConstraintLayout rootLayout, InputCodeView codeInput, TextView titleText, TextView subtitleText, TextView footerText) {
        this.rootLayout = rootLayout;
        this.codeInput = codeInput;
        this.titleText = titleText;
        this.footerText = footerText;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
