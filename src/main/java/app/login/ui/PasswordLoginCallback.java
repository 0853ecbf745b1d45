/*
 * Forwards each step of a LoginRequestCallback to the callback held by the sheet. That callback is
 * looked up again through getCallback on every call, and a step is dropped when none is set. The
 * mobile-binding step is handed to LoginRouteHelper along with this object.
 */
package app.login.ui;

import androidx.fragment.app.FragmentActivity;

import com.privinia.saas.login.data.UserBaseInfoBean;

import app.login.callback.LoginRequestCallback;
import app.login.callback.LoginRouteHelper;
import app.login.callback.RequestResultCallback;

/**
 * Relays the sheet's password login to the sheet's callback; the sheet closes on success. An
 * account without a mobile number is sent to bind one first.
 */
public class PasswordLoginCallback implements LoginRequestCallback {
    public final LoginBottomSheetDialog dialog;

    public PasswordLoginCallback(LoginBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        // The sheet's callback is optional, so every forward checks it for null first.
        if (LoginBottomSheetDialog.getCallback(dialog) != null) {
            LoginBottomSheetDialog.getCallback(dialog).onStart();
        }
    }

    @Override
    public void onComplete() {
        if (LoginBottomSheetDialog.getCallback(dialog) != null) {
            LoginBottomSheetDialog.getCallback(dialog).onComplete();
        }
    }

    @Override
    public void onFailure() {
        if (LoginBottomSheetDialog.getCallback(dialog) != null) {
            LoginBottomSheetDialog.getCallback(dialog).onFailure();
        }
    }

    /**
     * The sheet is dismissed before forwarding, so it closes even when no callback is set.
     */
    @Override
    public void onLoginSuccess(UserBaseInfoBean userBean) {
        dialog.dismiss();
        if (LoginBottomSheetDialog.getCallback(dialog) != null) {
            LoginBottomSheetDialog.getCallback(dialog).onLoginSuccess(userBean);
        }
    }

    @Override
    public void onLoginCancel() {
        if (LoginBottomSheetDialog.getCallback(dialog) != null) {
            LoginBottomSheetDialog.getCallback(dialog).onLoginCancel();
        }
    }

    /**
     * The activity and result callback go unchanged to LoginRouteHelper.route, with this object as
     * the login callback.
     */
    @Override
    public void onRequest(FragmentActivity activity, RequestResultCallback callback) {
        LoginRouteHelper.route(this, activity, callback);
    }
}
