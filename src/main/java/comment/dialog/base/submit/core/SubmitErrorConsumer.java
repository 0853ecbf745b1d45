/*
 * Error handler for the submit request: it clears the owner's submitting flag and shows the
 * generic network error toast.
 */
package comment.dialog.base.submit.core;

import com.privinia.core.module_comment_library.R;

import app.ui.ToastUtils;
import io.reactivex.functions.Consumer;

public class SubmitErrorConsumer implements Consumer {
    public final CommentSubmitBase owner;

    public SubmitErrorConsumer(CommentSubmitBase owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Clearing the flag here lets a later submit proceed after a failed one.
        owner.submitting = false;
        ToastUtils.showPlainToast(owner.host, owner.host.getResources().getString(R.string.toast_network_error));
    }
}
