/*
 * Handles an error from the one-tap verification request. It reports failure to the callback and
 * shows the network-error toast, taken from its string resource, on the stored activity.
 */
package app.login.callback2;

import android.app.Activity;

import com.privinia.saas.login.R;
import com.privinia.saas.login.apiserviceimp.LoginWithOneLoginManager;

import io.reactivex.functions.Consumer;

import app.login.callback.LoginResultCallback;
import app.ui.ToastUtils;

public class OneLoginFailureHandler implements Consumer<Throwable> {
    public final LoginResultCallback callback;
    public final Activity activity;

    public OneLoginFailureHandler(LoginWithOneLoginManager oneLoginManager, LoginResultCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // The callback is called without a null check, so it must be non-null when this handler
        // runs.
        callback.onFailure();
        ToastUtils.showToastResource(activity, R.string.toast_network_error);
    }
}
