/*
 * Reacts to the code request. onRetry uses isShown to choose between restarting the countdown and
 * showing the sheet. The start, complete and failure steps each pass this callback to
 * ViewCallbackHelper.
 */
package app.login.ui;

import app.login.callback.RetryableLoginCallback;
import app.login.callback.ViewCallbackHelper;

/**
 * Callback of the reset-password code request of ResetPasswordDialog: once the code is sent the
 * sheet opens, or, when it is already open, its resend countdown starts again.
 */
public final class SendCodeCallback implements RetryableLoginCallback {
    private final ResetPasswordDialog dialog;

    public SendCodeCallback(ResetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRetry() {
        // A repeat request while the sheet is open restarts the countdown instead of showing the
        // sheet again.
        if (dialog.isShown()) {
            ResetPasswordDialog.beginCountdown(dialog);
        } else {
            ResetPasswordDialog.showDialog(dialog);
        }
    }

    @Override
    public void onStart() {
        ViewCallbackHelper.clear(this);
    }

    @Override
    public void onComplete() {
        ViewCallbackHelper.detach(this);
    }

    @Override
    public void onFailure() {
        ViewCallbackHelper.attach(this);
    }
}
