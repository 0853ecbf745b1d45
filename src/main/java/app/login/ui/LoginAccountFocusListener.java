/*
 * When the account field gains focus, copies the hint view's text into the mobile input so the
 * user starts from that value.
 */
package app.login.ui;

import android.text.TextUtils;
import android.view.View;

import com.privinia.saas.login.zlogin.LoginByAccountActivity;

public class LoginAccountFocusListener implements View.OnFocusChangeListener {

    public final LoginByAccountActivity activity;

    public LoginAccountFocusListener(LoginByAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus, or an empty hint text, leaves the mobile input unchanged.
        if (hasFocus && !TextUtils.isEmpty(LoginByAccountActivity.getHintView(activity).getText().toString())) {
            LoginByAccountActivity.getMobileInput(activity).setText(LoginByAccountActivity.getHintView(activity).getText().toString());
        }
    }
}
