/*
 * Share-sheet listener that shows a plain success toast on the observer's handler host when
 * sharing completes; the result and error callbacks do nothing, and all three return false.
 */
package app.detail.bridge;

import social.callback.TextResultListener;
import app.ui.ToastUtils;

public class ShareSuccessCallback implements TextResultListener {
    public final ShareObserver shareObserver;

    public ShareSuccessCallback(ShareObserver shareObserver) {
        this.shareObserver = shareObserver;
    }

    @Override
    public boolean onResult(String s) {
        return false;
    }

    @Override
    public boolean onComplete(String s) {
        ToastUtils.showPlainToast(shareObserver.handler.host,"分享成功");
        return false;
    }

    @Override
    public boolean onError(String s) {
        return false;
    }
}
