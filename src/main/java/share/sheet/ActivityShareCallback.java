/*
 * Default share result listener for activity callers. On completion it shows a short toast on the
 * given activity saying the share succeeded. Every callback returns false and does nothing else.
 */
package share.sheet;

import app.ui.ToastUtils;
import androidx.fragment.app.FragmentActivity;
import social.callback.TextResultListener;

public class ActivityShareCallback implements TextResultListener {
    public final FragmentActivity activity;

    public ActivityShareCallback(ShareSheetLauncher shareSheetLauncher, FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResult(String s) {
        return false;
    }

    @Override
    public boolean onComplete(String s) {
        ToastUtils.showPlainToast(activity, "分享成功");
        return false;
    }

    @Override
    public boolean onError(String s) {
        return false;
    }
}
