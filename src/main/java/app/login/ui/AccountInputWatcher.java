/*
 * Watches a text field of LoginByAccountActivity and swaps the password input's typeface to match.
 * While the watched text is non-empty it applies the activity's setDigitTypeface; once the text is
 * empty it restores Typeface.DEFAULT. Only onTextChanged does any work.
 */
package app.login.ui;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;

import com.privinia.saas.login.zlogin.LoginByAccountActivity;

/**
 * 做了改变后的监听事件
 */
public class AccountInputWatcher implements TextWatcher {
    public final LoginByAccountActivity activity;

    public AccountInputWatcher(LoginByAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any exception from the activity's static accessors is caught here, so it does not escape
        // into the text-change dispatch.
        try {
            // Null counts as empty: deleting the last character gives length 0, which falls
            // through to Typeface.DEFAULT.
            if (s != null && s.length() > 0) {
                LoginByAccountActivity.setDigitTypeface(activity, LoginByAccountActivity.getPasswordInput(activity));
            } else {
                LoginByAccountActivity.getPasswordInput(activity).setTypeface(Typeface.DEFAULT);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
