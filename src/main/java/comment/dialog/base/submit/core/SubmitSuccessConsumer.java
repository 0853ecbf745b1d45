/*
 * Handles the server response to a comment submit. A logout flag signs the user out; error code 0
 * shows a comment or reply toast and hands any new comment back. It then merges extra business
 * parameters into the posted map, dismisses the dialog and reports the map. Any other outcome
 * shows an error toast.
 */
package comment.dialog.base.submit.core;

import android.text.TextUtils;

import com.privinia.core.module_comment_library.R;
import com.privinia.core.module_comment_library.comment_dialog.bean.SendComemntBackBean;

import java.util.Map;

import app.core.user.login.LoginHelper;
import app.ui.ToastUtils;
import io.reactivex.functions.Consumer;

public class SubmitSuccessConsumer implements Consumer {

    public final CommentSubmitBase owner;
    /**
     * Taken from the param's location type: 0 and unknown values give the "commented" toast, and 1
     * or 2 give the "replied" toast.
     */
    public final int replyType;
    public final Map params;

    public SubmitSuccessConsumer(CommentSubmitBase owner, int replyType, Map params) {
        this.owner = owner;
        this.replyType = replyType;
        this.params = params;
    }

    @Override
    public void accept(Object o) throws Exception {
        SendComemntBackBean model = (SendComemntBackBean) o;

        // The flag and loading indicator are reset before the response is inspected, so every
        // branch below starts with them cleared.
        owner.submitting = false;
        owner.callback.hideLoading();

        if (model != null) {
            // A logout value of 1 is checked before the error code, so it wins even when the code
            // is 0.
            if (model.getLogout() == 1) {
                ToastUtils.showPlainToast(owner.host, model.getError_msg());
                LoginHelper.logout(owner.host, true);
            } else if (model.getError_code() == 0) {
                // A null callback still gets the success toast; only a callback that disables
                // toasts suppresses it.
                if (owner.callback == null || owner.callback.isToastEnabled()) {
                    switch (replyType) {
                        case 0:
                            ToastUtils.showPlainToast(owner.host, owner.host.getResources().getString(R.string.comment_commented));
                            break;
                        case 1:
                        case 2:
                            ToastUtils.showPlainToast(owner.host, owner.host.getResources().getString(R.string.comment_replyed));
                            break;
                        default:
                            ToastUtils.showPlainToast(owner.host, owner.host.getResources().getString(R.string.comment_commented));
                            break;
                    }
                }

                // The new comment is passed on only when the server returned data with a non-empty
                // comment ID.
                if (model.getData() != null
                        && !TextUtils.isEmpty(model.getData().getComment_ID())) {

                    if (owner.callback != null) {
                        owner.callback.onCommentBack(model.getData());
                    }
                }

                // The extra parameters are added to the same map that was posted, so the submitted
                // listener sees the request fields plus these extras.
                if (params != null && CommentSubmitBase.getParam(owner).getExtraBusinessParams() != null) {
                    params.putAll(CommentSubmitBase.getParam(owner).getExtraBusinessParams());
                }
                if (owner.callback != null) {
                    // Dismissal comes first, and the parameters are reported afterwards.
                    owner.callback.onDismiss();
                    owner.callback.onCommentSubmitted(params);
                }

            } else {
                // A non-zero error code shows the server's own message, and the dialog stays open.
                ToastUtils.showPlainToast(owner.host, model.getError_msg());
            }
        } else {
            ToastUtils.showPlainToast(owner.host, owner.host.getResources().getString(R.string.toast_network_error));
        }
    }

}
