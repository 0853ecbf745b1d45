/*
 * Pull-to-refresh listener for the comment screen. Each refresh gesture calls
 * CommentActivity.reloadComments for the stored activity.
 */
package app.comment.ui;

import com.privinia.core.module_comment_library.CommentActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ReloadListener implements OnRefreshListener {
    public final CommentActivity activity;

    public ReloadListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout click) {
        CommentActivity.reloadComments(activity);
    }
}
