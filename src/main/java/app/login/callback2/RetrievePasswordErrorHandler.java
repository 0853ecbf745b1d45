/*
 * Handles an error from a password-retrieval request. It tells the page callback the request
 * failed, asks it to show its page, then shows a network-error toast on the manager's activity.
 */
package app.login.callback2;

import com.privinia.saas.login.R;
import com.privinia.saas.login.apiserviceimp.RetrievePasswordManager;

import io.reactivex.functions.Consumer;

import app.login.callback.PageLoginCallback;
import app.ui.ToastUtils;

public class RetrievePasswordErrorHandler implements Consumer<Throwable> {
    public final RetrievePasswordManager manager;
    public final PageLoginCallback callback;

    public RetrievePasswordErrorHandler(RetrievePasswordManager manager, PageLoginCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // A null callback skips both calls, and the toast still follows.
        if (callback != null) {
            callback.onFailure();
            callback.onPageShow();
        }
        ToastUtils.showPlainToast(manager.activity,
                manager.activity.getString(R.string.toast_network_error));
    }
}
