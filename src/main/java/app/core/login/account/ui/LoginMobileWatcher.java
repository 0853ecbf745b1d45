/*
 * Attached to the account field, and only afterTextChanged does any work. It rewrites the hint
 * after every edit, using the activity's emailDomains.
 */
package app.core.login.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.privinia.saas.login.zlogin.LoginByAccountActivity;

/**
 * Suggests the full mail address under the account field: once the account holds an "@", the
 * first of the screen's mail domains that starts with what follows it is shown in the hint view.
 */
public class LoginMobileWatcher implements TextWatcher {
    public final LoginByAccountActivity activity;

    public LoginMobileWatcher(LoginByAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int at = text.indexOf('@');
        String suggestion = "";
        // at > 0 requires at least one character before the "@"; an "@" at the start gives no
        // suggestion.
        if (at > 0) {
            String typed = text.substring(at + 1);
            for (String domain : activity.emailDomains) {
                if (domain.startsWith(typed) && !domain.equals(typed)) {
                    suggestion = text.substring(0, at + 1) + domain;
                    break;
                }
            }
        }
        // An empty suggestion clears the hint.
        LoginByAccountActivity.getHintView(activity).setText(suggestion);
    }
}
