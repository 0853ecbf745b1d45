package comment.dialog.base.submit.core;

import com.privinia.core.module_comment_library.R;

import app.ui.ToastUtils;
import u3464.u3794.u384e.u18bd_2;

public class SubmitErrorConsumer implements u18bd_2 {
    public final CommentSubmitBase owner;

    public SubmitErrorConsumer(CommentSubmitBase owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Any error ends the submission and shows the generic network toast; loading is not hidden
        // here.
        owner.submitting = false;
        ToastUtils.showPlainToast(owner.host, owner.host.getResources().getString(R.string.toast_network_error));
    }
}
