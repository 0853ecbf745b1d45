/*
 * Page callback adapter for the code input: page show and hide events are relayed to the reset
 * dialog's own callback, and the remaining lifecycle calls pass this adapter to
 * ViewCallbackHelper.
 */
package app.login.ui;

import app.login.callback.PageLoginCallback;
import app.login.callback.ViewCallbackHelper;

public class InputCallbackAdapter implements PageLoginCallback {
    public final CodeInputCallback owner;

    public InputCallbackAdapter(CodeInputCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPageShow() {
        // The dialog's callback may be null, since its constructor accepts null; the event is then
        // dropped.
        if (ResetPasswordDialog.getCallback(owner.resetDialog) != null) {
            ResetPasswordDialog.getCallback(owner.resetDialog).onPageShow();
        }
    }

    @Override
    public void onPageHide() {
        if (ResetPasswordDialog.getCallback(owner.resetDialog) != null) {
            ResetPasswordDialog.getCallback(owner.resetDialog).onPageHide();
        }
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
    public void onStart() {
        ViewCallbackHelper.clear(this);
    }
}
