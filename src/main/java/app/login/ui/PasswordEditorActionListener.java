/*
 * Editor-action listener for ResetPasswordActivity. The keyboard's Done action submits the form
 * and is reported as handled. Any other action returns false, so the TextView's default handling
 * applies.
 */
package app.login.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.privinia.saas.login.zlogin.ResetPasswordActivity;

/**
 * 重置密码监听事件
 */
public class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    public final ResetPasswordActivity activity;

    public PasswordEditorActionListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ResetPasswordActivity.submit(activity);
            return true;
        } else {
            // Returning false for an action such as IME_ACTION_NEXT lets the TextView handle it as
            // usual, for example by moving focus.
            return false;
        }
    }
}
