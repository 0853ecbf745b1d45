/*
 * Typed references to a phone entry layout: the input field and a hint text, plus getRoot for
 * ViewBinding.
 */
package app.login.ui2;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privinia.saas.login.views.EditTextWithDelete;

import androidx.viewbinding.ViewBinding;

public final class PhoneInputBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final EditTextWithDelete phoneInput;
    public final TextView hintText;

    /**
     * The second argument becomes phoneInput and the third hintText, and the root passed first is
     * what getRoot returns.
     */
    public PhoneInputBinding(ConstraintLayout rootLayout, EditTextWithDelete editTextWithDelete, TextView hintText, TextView actionText, TextView actionText2) {
        this.rootLayout = rootLayout;
        this.phoneInput = editTextWithDelete;
        this.hintText = hintText;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
