/*
 * Typed view holder for a layout with a code entry view and several texts around it; getRoot
 * satisfies ViewBinding by returning the outer layout.
 */
package app.login.ui2;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privinia.saas.login.views.InputCodeView;

import androidx.viewbinding.ViewBinding;

public final class CodeSentBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView actionText;
    public final TextView hintText;
    public final TextView subtitleText;
    public final TextView titleText;
    public final InputCodeView codeView;

    /**
     * Assignment is positional, so each argument must be the view the caller means for that field,
     * and the root passed first is what getRoot returns.
     */
    public CodeSentBinding(ConstraintLayout rootLayout, InputCodeView codeView, TextView titleText, TextView subtitleText, TextView actionText, TextView hintText, TextView actionText2) {
        this.rootLayout = rootLayout;
        this.codeView = codeView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText2;
        this.hintText = hintText;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
