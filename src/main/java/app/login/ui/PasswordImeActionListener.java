/*
 * Maps the password field's keyboard action to the sheet's loginWithPassword.
 */
package app.login.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's "done" on the sheet's password field logs in, as the login button does.
 */
public class PasswordImeActionListener implements TextView.OnEditorActionListener {
    public final LoginBottomSheetDialog dialog;

    public PasswordImeActionListener(LoginBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes "done"; any other action returns false, so the default handling
        // still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            dialog.loginWithPassword();
            return true;
        }
        return false;
    }
}
