/*
 * Handles an error from a password-login request. It shows a network-error toast, then sends
 * failure followed by cancel to the manager's login callback, if one is set.
 */
package app.login.callback2;

import com.privinia.saas.login.R;
import com.privinia.saas.login.apiserviceimp.LoginWithPasswordManager;

import io.reactivex.functions.Consumer;

import app.ui.ToastUtils;

public class PasswordLoginFailureHandler implements Consumer<Throwable> {
    public final LoginWithPasswordManager manager;

    public PasswordLoginFailureHandler(LoginWithPasswordManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // The toast comes before the callbacks, so it shows even if a callback throws.
        ToastUtils.showPlainToast(manager.activity,
                manager.activity.getString(R.string.toast_network_error));
        if (manager.loginCallback != null) {
            manager.loginCallback.onFailure();
            manager.loginCallback.onLoginCancel();
        }
    }
}
