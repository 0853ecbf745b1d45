package app.comment.ui;

import com.privinia.core.module_comment_library.CommentActivity;
import com.privinia.core.module_comment_library.R;

import u3464.u3794.u384e.u18bd_2;

import app.ui.ToastUtils;

/**
 * Error callback whose branch is fixed by the constructor flag: a network failure ends a
 * pull-to-refresh and shows the error view, any other failure only ends a load-more.
 */
public class CommentEmojiErrorHandler implements u18bd_2 {
    public final CommentActivity activity;
    public final boolean isNetworkError;

    public CommentEmojiErrorHandler(CommentActivity activity, boolean isNetworkError) {
        this.activity = activity; this.isNetworkError = isNetworkError;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        if (isNetworkError) {
            CommentActivity.getRefreshLayout(activity).finishRefresh();
            CommentActivity.getLoadingView(activity).showError();
            ToastUtils.showToast(activity, R.string.toast_network_error);
        } else {
            CommentActivity.getRefreshLayout(activity).finishLoadMore();
        }
    }
}
