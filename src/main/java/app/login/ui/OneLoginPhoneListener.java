/*
 * Listener for the phone-number lookup on the login screen: on failure it shows the one-login view
 * and hides the phone layout, on success it swaps them, displays the number and starts the phone
 * login.
 */
package app.login.ui;

import android.view.View;

import com.geetest.onelogin.listener.SecurityPhoneListener;
import com.privinia.saas.login.zlogin.LoginActivity;

import org.json.JSONObject;

public class OneLoginPhoneListener extends SecurityPhoneListener {

    public final LoginActivity activity;

    public OneLoginPhoneListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(JSONObject jsonObject) {
        LoginActivity.getBinding(activity).oneLoginView.setVisibility(View.VISIBLE);
        LoginActivity.getBinding(activity).phoneLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String s, String s1) {
        // The first string goes to the single-argument onSuccess and into phoneText; the second is
        // passed to loginWithPhone.
        onSuccess(s);
        LoginActivity.getBinding(activity).oneLoginView.setVisibility(View.GONE);
        LoginActivity.getBinding(activity).phoneText.setText(s);
        LoginActivity.getBinding(activity).phoneLayout.setVisibility(View.VISIBLE);
        LoginActivity.loginWithPhone(activity, s1);
    }
}
