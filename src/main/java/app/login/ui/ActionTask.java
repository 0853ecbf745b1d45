/*
 * Retry-capable login callback tied to one LoginBottomSheetDialog, mobile number and code type. A
 * retry restarts that dialog's code countdown with the same number and type, and the lifecycle
 * calls pass this object to ViewCallbackHelper.
 */
package app.login.ui;

import app.login.callback.RetryableLoginCallback;
import app.login.callback.ViewCallbackHelper;

public final class ActionTask implements RetryableLoginCallback {
    private final LoginBottomSheetDialog dialog;
    private final String mobileNumber;
    private final int codeType;

    public ActionTask(LoginBottomSheetDialog dialog, String mobileNumber, int codeType) {
        this.dialog = dialog;
        this.mobileNumber = mobileNumber;
        this.codeType = codeType;
    }

    @Override
    public void onComplete() {
        ViewCallbackHelper.detach(this);
    }

    @Override
    public void onFailure() {
        ViewCallbackHelper.attach(this);
    }

    @Override
    public final void onRetry() {
        // Uses the final values captured at construction, so every retry repeats the original
        // number and code type.
        dialog.startCodeCountdown(this.mobileNumber, this.codeType);
    }

    @Override
    public void onStart() {
        ViewCallbackHelper.clear(this);
    }
}
