/*
 * Handles the response to a binding SMS request: success starts a 60-second countdown, error code
 * "100" exits the page with an OK result and a toast that the account is already bound, other
 * errors show the server message, and a null response shows the network error text.
 */
package app.login.ui;

import android.app.Activity;

import com.privinia.saas.login.R;
import com.privinia.saas.login.data.SaaSLoginBaseBean;
import com.privinia.saas.login.zlogin.MobileBindActivity;

import io.reactivex.functions.Consumer;

import app.ui.ToastUtils;

public class MobileBindSmsCallback implements Consumer {

    public final MobileBindActivity activity;

    public MobileBindSmsCallback(MobileBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object bean) throws Exception {
        SaaSLoginBaseBean response = (SaaSLoginBaseBean) bean;
        MobileBindActivity.showProgress(activity, false);
        if (response != null) {
            if (response.isSuccess()) {
                MobileBindActivity.setCountdown(activity, 60);
                MobileBindActivity.showProgress(activity, false);
                ToastUtils.showPlainToast(activity, "短信已发送");
                // Removing pending tick messages first keeps a single chain running; otherwise a
                // repeat send would add a second chain and count down twice per second.
                activity.countdownHandler.removeMessages(0);
                activity.countdownHandler.sendEmptyMessage(0);
                MobileBindActivity.startDelayed(activity);
            } else if ("100".equals(response.getError_code())) {
                // The OK result is set before the page exits so the caller receives it.
                activity.setResult(Activity.RESULT_OK);
                MobileBindActivity.exitPage(activity);
                ToastUtils.showPlainToast(activity, "绑定失败，该账号已绑定过");
            } else {
                MobileBindActivity.showProgress(activity, false);
                ToastUtils.showPlainToast(activity, response.getError_msg());
            }
        } else {
            MobileBindActivity.showProgress(activity, false);
            ToastUtils.showPlainToast(activity, activity.getString(R.string.toast_network_error));
        }
    }
}
