/*
 * Handles an error from a mobile-login request. It tells the caller the request failed and was
 * cancelled, then shows a network-error toast on the manager's activity.
 */
package app.login.callback2;

import com.privinia.saas.login.R;
import com.privinia.saas.login.apiserviceimp.LoginWithMobileManager;

import io.reactivex.functions.Consumer;

import app.login.callback.LoginResultCallback;
import app.ui.ToastUtils;

public class MobileLoginCancelErrorHandler implements Consumer<Throwable> {
    public final LoginWithMobileManager mobileManager;
    public final LoginResultCallback callback;

    public MobileLoginCancelErrorHandler(LoginWithMobileManager mobileManager, LoginResultCallback callback) {
        this.mobileManager = mobileManager;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // onFailure always runs before onLoginCancel. A null callback skips both calls, but the
        // toast still appears, and the toast needs the manager's activity to be non-null.
        if (callback != null) {
            callback.onFailure();
            callback.onLoginCancel();
        }
        ToastUtils.showPlainToast(mobileManager.activity,
                mobileManager.activity.getString(R.string.toast_network_error));
    }
}
