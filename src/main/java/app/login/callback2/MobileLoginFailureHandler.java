/*
 * Handles an error from a mobile-login request. It reports failure and then cancellation to the
 * given callback, then shows a network-error toast on the manager's activity.
 */
package app.login.callback2;

import com.privinia.saas.login.R;
import com.privinia.saas.login.apiserviceimp.LoginWithMobileManager;

import io.reactivex.functions.Consumer;

import app.login.callback.LoginResultCallback;
import app.ui.ToastUtils;

public class MobileLoginFailureHandler implements Consumer<Throwable> {
    public final LoginWithMobileManager manager;
    public final LoginResultCallback callback;

    public MobileLoginFailureHandler(LoginWithMobileManager manager, LoginResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // A null callback skips both notices but not the toast.
        if (callback != null) {
            callback.onFailure();
            callback.onLoginCancel();
        }
        ToastUtils.showPlainToast(manager.activity,
                manager.activity.getString(R.string.toast_network_error));
    }
}
