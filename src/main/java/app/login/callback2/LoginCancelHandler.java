/*
 * Reacts to the outcome of a request made for the password login manager. On error it asks the
 * manager to refresh user info. On success it clears login state and reports a cancelled login.
 */
package app.login.callback2;

import com.privinia.saas.login.apiserviceimp.LoginWithPasswordManager;

import app.login.callback.RequestResultCallback;
import app.core.user.login.LoginHelper;

public class LoginCancelHandler implements RequestResultCallback {
    public final LoginWithPasswordManager passwordManager;

    public LoginCancelHandler(LoginWithPasswordManager passwordManager) {
        this.passwordManager = passwordManager;
    }

    @Override
    public void onError() {
        passwordManager.refreshUserInfo();
    }

    @Override
    public void onSuccess() {
        LoginHelper.reset();
        if (passwordManager.loginCallback != null) {
            passwordManager.loginCallback.onLoginCancel();
        }
    }
}
