/*
 * Relays login events from the code-input step to the callback held by the owner's
 * LoginBottomSheetDialog. Each method reads that callback through
 * LoginBottomSheetDialog.getCallback and skips the call when it is null. A success also dismisses
 * the dialog first, and onStart also hides the keyboard of the code view.
 */
package app.login.ui;

import com.privinia.saas.login.data.UserBaseInfoBean;

import app.login.callback.LoginResultCallback;
import app.util.KeyboardUtils;

public class LoginResultForwarder implements LoginResultCallback {
    /**
     * The owner supplies the dialog whose callback and code-view binding every method here reads.
     */
    public final CodeInputCallback owner;

    public LoginResultForwarder(CodeInputCallback owner) {
        this.owner = owner;
    }
    /**
     * Calls the dialog callback's onComplete rather than onStart, then hides the keyboard while the
     * login request runs.
     */
    @Override
    public void onStart() {
        if (LoginBottomSheetDialog.getCallback(owner.dialog) != null) {
            LoginBottomSheetDialog.getCallback(owner.dialog).onComplete();
        }

        // The keyboard is hidden even when the dialog has no callback, because the code view
        // belongs to the dialog itself.
        KeyboardUtils.hideKeyboard(owner.dialog.binding.codeBinding.codeView, owner.dialog.getContext());
    }

    @Override
    public void onComplete() {
        if (LoginBottomSheetDialog.getCallback(owner.dialog) != null) {
            LoginBottomSheetDialog.getCallback(owner.dialog).onComplete();
        }
    }

    @Override
    public void onFailure() {
        if (LoginBottomSheetDialog.getCallback(owner.dialog) != null) {
            LoginBottomSheetDialog.getCallback(owner.dialog).onFailure();
        }
    }

    /**
     * The sheet closes before the callback hears of the success.
     */
    @Override
    public void onLoginSuccess(UserBaseInfoBean bean) {
        owner.dialog.dismiss();
        if (LoginBottomSheetDialog.getCallback(owner.dialog) != null) {
            LoginBottomSheetDialog.getCallback(owner.dialog).onLoginSuccess(bean);
        }
    }

    @Override
    public void onLoginCancel() {
        // A cancel leaves the dialog open; in this class only onLoginSuccess dismisses it.
        if (LoginBottomSheetDialog.getCallback(owner.dialog) != null) {
            LoginBottomSheetDialog.getCallback(owner.dialog).onLoginCancel();
        }
    }
}
