/*
 * Groups the bindings for phone entry, code entry and password login under one root layout, so a
 * screen can reach each step's views through a single object.
 */
package app.login.ui2;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class LoginStepBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final CodeSentBinding codeBinding;
    public final PasswordLoginBinding passwordBinding;
    public final PhoneInputBinding phoneBinding;

    /**
     * The constructor takes phone, then code, then password, which differs from the field
     * declaration order.
     */
    public LoginStepBinding(
            ConstraintLayout rootLayout,
            PhoneInputBinding phoneBinding,
            CodeSentBinding codeBinding,
            PasswordLoginBinding passwordBinding
    ) {
        this.rootLayout = rootLayout;
        this.phoneBinding = phoneBinding;
        this.codeBinding = codeBinding;
        this.passwordBinding = passwordBinding;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
