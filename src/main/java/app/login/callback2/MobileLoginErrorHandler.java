/*
 * Handles an error from a mobile-login request. It notifies the manager's UI callback of the
 * failure, if a callback is set, and shows a network-error toast.
 */
package app.login.callback2;

import com.privinia.saas.login.R;
import com.privinia.saas.login.apiserviceimp.LoginWithMobileManager;

import io.reactivex.functions.Consumer;

import app.ui.ToastUtils;

public class MobileLoginErrorHandler implements Consumer<Throwable> {
    public final LoginWithMobileManager mobileManager;

    public MobileLoginErrorHandler(LoginWithMobileManager mobileManager) {
        this.mobileManager = mobileManager;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Only onFailure is sent here, with no cancel notice afterwards. The toast shows whether
        // or not a callback exists.
        if (LoginWithMobileManager.getUiCallback(mobileManager) != null) {
            LoginWithMobileManager.getUiCallback(mobileManager).onFailure();
        }
        ToastUtils.showPlainToast(mobileManager.activity,
                mobileManager.activity.getString(R.string.toast_network_error));
    }
}
