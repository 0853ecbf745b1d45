package app.comment.ui;

import com.privinia.core.module_comment_library.CommentActivity;

import app.refresh.layout.api.LoadEvent;
import app.refresh.layout.listener.OnClearTopicListener;

/**
 * 回调时通知CommentActivity刷新
 */
public class ActivityRefreshCallback implements OnClearTopicListener {
    public final CommentActivity activity;

    public ActivityRefreshCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClearTopic(LoadEvent event) {
            CommentActivity.refresh(activity);
    }
}
