/*
 * RxJava error consumer for the bind request.
 */
package app.core.login.account.ui;

import com.privinia.saas.login.R;
import com.privinia.saas.login.zlogin.MobileBindActivity;

import app.ui.ToastUtils;
import io.reactivex.functions.Consumer;

/**
 * A bind request that failed: the progress goes away and the network error is shown; the screen
 * stays open for another try.
 */
public class MobileBindFailureConsumer implements Consumer<Throwable> {
    public final MobileBindActivity activity;

    public MobileBindFailureConsumer(MobileBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        // Progress is hidden first so the screen is usable again. The message comes from a string
        // resource; the throwable itself is not used.
        MobileBindActivity.showProgress(activity, false);
        ToastUtils.showPlainToast(activity, activity.getString(R.string.toast_network_error));
    }
}
