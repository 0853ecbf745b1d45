/*
 * Result callback for third-party login: errors go to the activity's error handler, and success
 * clears the shared CallbackHub before closing the activity.
 */
package app.login.ui;

import com.privinia.saas.login.zlogin.ThirdPartyLoginActivity;

import app.login.CallbackHub;
import app.login.callback.RequestResultCallback;

public class ThirdPartyLoginCallback implements RequestResultCallback {

    public final ThirdPartyLoginActivity activity;

    public ThirdPartyLoginCallback(ThirdPartyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        ThirdPartyLoginActivity.handleLoginError(activity);
    }

    @Override
    public void onSuccess() {
        CallbackHub.getInstance().clear();
        activity.finish();
    }
}
