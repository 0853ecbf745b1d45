/*
 * Finishes CommentActivity's refresh or load-more after a failed request. The flag fixed at
 * construction picks the branch. True means a pull-to-refresh failed, so the activity also shows
 * its error view and a network-error toast; false only ends the load-more.
 */
package app.comment.ui;

import com.privinia.core.module_comment_library.CommentActivity;
import com.privinia.core.module_comment_library.R;

import io.reactivex.functions.Consumer;

import app.ui.ToastUtils;

public class CommentEmojiErrorHandler implements Consumer {
    public final CommentActivity activity;
    public final boolean isNetworkError;

    public CommentEmojiErrorHandler(CommentActivity activity, boolean isNetworkError) {
        this.activity = activity; this.isNetworkError = isNetworkError;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        // The thrown value is never read, so every failure on one handler gets the same handling.
        if (isNetworkError) {
            CommentActivity.getRefreshLayout(activity).finishRefresh();
            CommentActivity.getLoadingView(activity).showError();
            ToastUtils.showToastResource(activity, R.string.toast_network_error);
        } else {
            CommentActivity.getRefreshLayout(activity).finishLoadMore();
        }
    }
}
