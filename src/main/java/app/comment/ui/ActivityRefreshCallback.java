/*
 * Load-more listener tied to one CommentActivity. Each load-more event from the refresh layout
 * calls CommentActivity.refresh on that activity, and the event argument is not used.
 */
package app.comment.ui;

import com.privinia.core.module_comment_library.CommentActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * 回调时通知CommentActivity刷新
 */
public class ActivityRefreshCallback implements OnLoadMoreListener {
    public final CommentActivity activity;

    public ActivityRefreshCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout event) {
            CommentActivity.refresh(activity);
    }
}
