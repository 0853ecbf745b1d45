/*
 * Handles an error from a one-tap login request. It tells the callback the login was cancelled and
 * shows a network-error toast on the activity held by the manager.
 */
package app.login.callback2;

import com.privinia.saas.login.R;
import com.privinia.saas.login.apiserviceimp.LoginWithOneLoginManager;

import io.reactivex.functions.Consumer;

import app.login.callback.LoginResultCallback;
import app.ui.ToastUtils;

public class OneLoginErrorHandler implements Consumer<Throwable> {
    public final LoginWithOneLoginManager manager;
    public final LoginResultCallback callback;

    public OneLoginErrorHandler(LoginWithOneLoginManager manager, LoginResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Only onLoginCancel is sent, with no onFailure. A null callback skips it, and the toast
        // still shows.
        if (callback != null) {
            callback.onLoginCancel();
        }
        ToastUtils.showPlainToast(LoginWithOneLoginManager.getActivity(manager),
                LoginWithOneLoginManager.getActivity(manager).getString(R.string.toast_network_error));
    }
}
