/*
 * RxJava error consumer for MobileBindActivity. Any throwable hides the progress and shows the
 * toast_network_error string as a plain toast. Unlike the exit paths in MobileBindResultConsumer,
 * it leaves the page open.
 */
package app.login.ui;

import com.privinia.saas.login.R;
import com.privinia.saas.login.zlogin.MobileBindActivity;

import io.reactivex.functions.Consumer;

import app.ui.ToastUtils;

/**
 * 有关手机绑定的事件
 */
public class MobileBindErrorConsumer implements Consumer {
    public final MobileBindActivity activity;

    public MobileBindErrorConsumer(MobileBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        MobileBindActivity.showProgress(activity, false);
        ToastUtils.showPlainToast(activity, activity.getString(R.string.toast_network_error));
    }
}
