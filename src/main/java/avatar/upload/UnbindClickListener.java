/*
 * Consumer for the upload reply stream. It reads the presenter's listener and activity fields, so
 * the listener must be set before a successful reply arrives.
 */
package avatar.upload;

import com.privinia.client.android.module_user.ui.beans.UpdateAvatarResponse;

import app.ui.ToastUtils;
import io.reactivex.functions.Consumer;

/**
 * Handles the avatar upload reply: on success the new avatar address goes to the presenter's
 * listener, otherwise the server's message is shown.
 */
public class UnbindClickListener implements Consumer<UpdateAvatarResponse> {
    public final AvatarPickerPresenter presenter;

    public UnbindClickListener(AvatarPickerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UpdateAvatarResponse response) {
        // Success with no data counts as a failure and falls through to the toast branch.
        if (response.isSuccess() && response.data != null) {
            presenter.listener.onResult(response.data.avatar);
        } else if (presenter.activity != null) {
            ToastUtils.showWarningToast(presenter.activity, response.error_msg);
        }
    }
}
