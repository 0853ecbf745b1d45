/*
 * Sends a comment as a POST request using parameters taken from the callback. The request runs on
 * an IO thread, and its result comes back on the main thread to SubmitSuccessConsumer or
 * SubmitErrorConsumer. The host, callback and param fields must be set before submit is called.
 * The submitting flag is shared with both consumers, which clear it.
 */
package comment.dialog.base.submit.core;

import com.privinia.core.module_comment_library.R;
import com.privinia.core.module_comment_library.comment_dialog.bean.SendComemntBackBean;
import com.privinia.core.module_comment_library.comment_dialog.bean.SendCommentParam;

import java.util.Map;

import app.data.api.ApiClient;
import app.ui.ToastUtils;
import comment.dialog.base.submit.callback.CommentDialogCallback;
import androidx.fragment.app.FragmentActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommentSubmitBase {

    public FragmentActivity host;
    public CommentDialogCallback callback;
    public SendCommentParam param;


    /**
     * Set at the start of submit; cleared by either consumer or by the catch block below.
     */
    public boolean submitting;
    /**
     * The subscription from the most recent submit, kept so that a repeat submit can cancel it.
     */
    public Disposable request;


    /**
     * Static accessor used by SubmitSuccessConsumer to reach the param of its owner.
     */
    public static SendCommentParam getParam(CommentSubmitBase owner) {
        return owner.param;
    }


    public final void submit() {
        submitting = true;

        try {

            // Disposing the earlier subscription stops its result reaching the consumers, so only
            // the newest submit reports back.
            if (request != null) {
                request.dispose();
            }

            Map<String, String> params = callback.buildParams();

            // The location type becomes the success consumer's replyType, which chooses the toast
            // message.
            int locationType = param.getLocationType();
            request = ApiClient.getInstance()
                    .requestPost("https://union-api.example/v1/user/comment/submit", params, SendComemntBackBean.class)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SubmitSuccessConsumer(this, locationType, params), new SubmitErrorConsumer(this));

        } catch (Exception e) {
            // Synchronous failures, such as an exception while building the parameters, clear the
            // flag and show the network error toast; no request is kept for them.
            submitting = false;
            ToastUtils.showPlainToast(host, host.getResources().getString(R.string.toast_network_error));
        }
    }
}
