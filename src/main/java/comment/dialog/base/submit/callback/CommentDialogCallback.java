/*
 * Hooks that a dialog host supplies to the comment submitter. They cover loading state, request
 * parameters, result delivery, dismissal, toast control, and a login gate that runs before
 * submitting.
 */
package comment.dialog.base.submit.callback;

import com.privinia.core.module_comment_library.comment_dialog.bean.SendComemntBackBean;

import java.util.Map;

public interface CommentDialogCallback {
    void showLoading();
    void hideLoading();
    void onDismiss();
    void onCommentSubmitted(Map<String, String> resultMap);
    boolean isToastEnabled();

    void onCommentBack(SendComemntBackBean.BackBean data);

    Map<String, String> buildParams();

    /**
     * The callback runs the actual submit; SubmitRunnable passes a lambda here that calls submit.
     */
    void executeAfterLogin(Callback callback);

    interface Callback {
        void run();
    }
}
