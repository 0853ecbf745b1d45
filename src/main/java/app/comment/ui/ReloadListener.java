package app.comment.ui;

import com.privinia.core.module_comment_library.CommentActivity;

import u3751.ua39.u3a58.u3a58.u3a58.u18bd.u3751_2;
import u3751.ua39.u3a58.u3a58.u3a58.u3a58.u11d4_2;

public class ReloadListener implements u3751_2 {
    public final CommentActivity activity;

    public ReloadListener(CommentActivity activity) {
        this.activity = activity;
    }

    /**
     * A click on the reload view refetches the comments for the activity.
     */
    @Override
    public void 㞔(u11d4_2 click) {
        CommentActivity.reloadComments(activity);
    }
}
