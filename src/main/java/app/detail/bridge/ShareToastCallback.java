/*
 * Share listener that, on completion, shows the success toast from a string resource through the
 * application context, so it needs no live activity; the result and error callbacks do nothing,
 * and all three return false.
 */
package app.detail.bridge;

import com.privinia.zzkit.base.R;

import social.callback.TextResultListener;
import app.core.client.module.common.util.ToastHelper;
import app.data.core.AppContextHolder;

public class ShareToastCallback implements TextResultListener {

    public ShareToastCallback(DetailJsHandler handler) {
    }

    @Override
    public boolean onResult(String s) {
        return false;
    }

    @Override
    public boolean onComplete(String s) {
        ToastHelper.showToast(AppContextHolder.instance.getApplicationContext(), R.string.toast_share_success);
        return false;
    }

    @Override
    public boolean onError(String s) {
        return false;
    }
}
