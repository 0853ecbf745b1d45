/*
 * Handles the response to a phone-binding request in MobileBindActivity, first hiding the
 * progress. On success it shows a toast, sets RESULT_OK and exits the page. On error code "100" it
 * shows a toast, sets result 1 and exits. For any other error it shows the server's error message
 * and stays on the page.
 */
package app.login.ui;

import android.app.Activity;

import com.privinia.saas.login.data.SaaSLoginBaseBean;
import com.privinia.saas.login.zlogin.MobileBindActivity;

import io.reactivex.functions.Consumer;

import app.ui.ToastUtils;

/**
 * 手机号绑定事件
 */
public class MobileBindResultConsumer implements Consumer {
    public final MobileBindActivity activity;

    public MobileBindResultConsumer(MobileBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object bindBean) throws Exception {
        // Progress is hidden before the null check, so a null response still clears it and then
        // returns with no toast.
        MobileBindActivity.showProgress(activity, false);
        if (bindBean == null) {
            return;
        }
        // The cast expects the stream to emit SaaSLoginBaseBean; any other type throws
        // ClassCastException out of accept.
        SaaSLoginBaseBean baseBean = (SaaSLoginBaseBean) bindBean;
        if (baseBean.isSuccess()) {
            ToastUtils.showPlainToast(activity, "绑定成功");
            activity.setResult(Activity.RESULT_OK);
            MobileBindActivity.exitPage(activity);

        } else {
            if ("100".equals(baseBean.getError_code())) {
                ToastUtils.showPlainToast(activity, "绑定失败，该账号已绑定过");
                // Result 1 lets the caller tell this case apart from RESULT_OK (-1) and
                // RESULT_CANCELED (0).
                activity.setResult(1);
                MobileBindActivity.exitPage(activity);
            } else {
                // The page stays open on this path, and no result is set.
                ToastUtils.showPlainToast(activity, baseBean.getError_msg());
            }
        }
    }
}
