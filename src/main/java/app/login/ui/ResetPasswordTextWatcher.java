/*
 * Text watcher for ResetPasswordActivity that switches the typeface of the binding's hintView.
 * While the watched text is non-empty it applies the activity's setHintTypeface; when the text is
 * empty or null it applies Typeface.DEFAULT. Despite their names, the parameters are the standard
 * TextWatcher arguments.
 */
package app.login.ui;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;

import com.privinia.saas.login.zlogin.ResetPasswordActivity;

public class ResetPasswordTextWatcher implements TextWatcher {
    public final ResetPasswordActivity activity;

    public ResetPasswordTextWatcher(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence getPasswordInput, int getPasswordInputStart, int getPasswordInputCount, int getPasswordInputAfter) {

    }

    @Override
    public void onTextChanged(CharSequence getPasswordInput, int getPasswordInputStart, int getPasswordInputBefore, int getPasswordInputCount) {
        // Exceptions from the activity accessors or the view are caught here, so they do not
        // escape the text-change callback.
        try {
            // Typing "a" gives length 1 and the hint typeface; clearing the field gives length 0
            // and the default typeface.
            if (getPasswordInput != null && getPasswordInput.length() > 0) {
                ResetPasswordActivity.setHintTypeface(activity, ResetPasswordActivity.getBinding(activity).hintView);
            } else {
                ResetPasswordActivity.getBinding(activity).hintView.setTypeface(Typeface.DEFAULT);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void afterTextChanged(Editable getPasswordInput) {

    }
}
