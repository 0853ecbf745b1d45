/*
 * Reacts to share outcomes for a hybrid web activity: only completion shows a success toast on
 * that activity, while the result and error callbacks do nothing.
 */
package app.web.jsbridge;

import com.privinia.zzkit.web.SaasHybridActivity;

import social.callback.TextResultListener;
import app.ui.ToastUtils;

public class ActivityShareCallback implements TextResultListener {
    public final SaasHybridActivity activity;
    public ActivityShareCallback(SaasHybridActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onResult(String s) {
        return false;
    }

    @Override
    public boolean onComplete(String s) {
        // The activity passed to the constructor supplies the context this toast is shown in.
        ToastUtils.showPlainToast(activity,"分享成功");
        return false;
    }

    @Override
    public boolean onError(String s) {
        return false;
    }
}
