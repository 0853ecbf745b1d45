/*
 * Handles an error from a password-login request. It sends a cancel notice to the manager's login
 * callback, if one is set, and shows a network-error toast on the manager's activity.
 */
package app.login.callback2;

import com.privinia.saas.login.R;
import com.privinia.saas.login.apiserviceimp.LoginWithPasswordManager;

import io.reactivex.functions.Consumer;

import app.ui.ToastUtils;

public class PasswordLoginErrorHandler implements Consumer<Throwable> {
    public final LoginWithPasswordManager manager;

    public PasswordLoginErrorHandler(LoginWithPasswordManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Only the cancel notice is sent, with no onFailure.
        if (manager.loginCallback != null) {
            manager.loginCallback.onLoginCancel();
        }
        ToastUtils.showPlainToast(manager.activity,
                manager.activity.getString(R.string.toast_network_error));
    }
}
