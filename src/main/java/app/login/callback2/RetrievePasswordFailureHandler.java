/*
 * Handles an error from a password-retrieval request. It sends a failure notice to the callback
 * held by the retrieval manager, read through the manager's static accessor, and shows a
 * network-error toast.
 */
package app.login.callback2;

import com.privinia.saas.login.R;
import com.privinia.saas.login.apiserviceimp.RetrievePasswordManager;

import io.reactivex.functions.Consumer;

import app.ui.ToastUtils;

public class RetrievePasswordFailureHandler implements Consumer<Throwable> {
    public final RetrievePasswordManager manager;

    public RetrievePasswordFailureHandler(RetrievePasswordManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Only onFailure is sent, and nothing asks the page to show again.
        if (RetrievePasswordManager.getCallback(manager) != null) {
            RetrievePasswordManager.getCallback(manager).onFailure();
        }
        ToastUtils.showPlainToast(manager.activity,
                manager.activity.getString(R.string.toast_network_error));
    }
}
