/*
 * Typed references to a password login form's views, including a checkbox and the password field,
 * with getRoot returning the outer layout as ViewBinding requires.
 */
package app.login.ui2;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class PasswordLoginBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final CheckBox agreeCheckBox;
    public final EditText passwordInput;
    public final TextView actionText;
    public final TextView footerText;
    public final TextView hintText;
    public final TextView titleText;

    /**
     * The first seven arguments map one to one, in order, to root, checkbox, password input,
     * title, hint, action and footer.
     */
    public PasswordLoginBinding(ConstraintLayout rootLayout, CheckBox agreeCheckBox, EditText passwordInput, TextView titleText, TextView hintText, TextView actionText, TextView footerText, TextView extraText) {
        this.rootLayout = rootLayout;
        this.agreeCheckBox = agreeCheckBox;
        this.passwordInput = passwordInput;
        this.titleText = titleText;
        this.hintText = hintText;
        this.actionText = actionText;
        this.footerText = footerText;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
