/*
 * Holds direct references to the views of an account and password form, so callers can read and
 * update them without lookups; getRoot exposes the outer layout as ViewBinding requires.
 */
package app.login.ui2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privinia.saas.login.views.EditTextWithDelete;

import androidx.viewbinding.ViewBinding;

public final class AccountFormBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final CheckBox rememberCheckBox;
    public final EditText accountInput;
    public final Toolbar toolbar;
    public final EditTextWithDelete passwordInput;
    public final TextView statusText;

    /**
     * Arguments are positional: the first layout becomes the root, the sixth argument fills
     * passwordInput and the ninth fills statusText, so reordering the call would bind the wrong
     * views.
     */
    public AccountFormBinding(ConstraintLayout rootLayout, CheckBox rememberCheckBox, ConstraintLayout rootLayout2, EditText accountInput, Toolbar toolbar, EditTextWithDelete editTextWithDelete, TextView titleText, TextView textView, TextView statusText2, View view) {
        this.rootLayout = rootLayout;
        this.rememberCheckBox = rememberCheckBox;
        this.accountInput = accountInput;
        this.toolbar = toolbar;
        this.passwordInput = editTextWithDelete;
        this.statusText = statusText2;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
