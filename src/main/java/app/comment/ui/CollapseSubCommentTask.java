/*
 * When run, marks the parent comment reached through callback.outer as having its replies
 * collapsed, then redraws that adapter in full.
 */
package app.comment.ui;

/**
 * 折叠所有子评论、记录折叠状态任务
 *
 */
public class CollapseSubCommentTask implements Runnable {
    public final SubCommentAdapter.MoreViewHolder callback;

    public CollapseSubCommentTask(SubCommentAdapter.MoreViewHolder callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.outer.parentBean.setCollapsedSubComment(true);
        callback.outer.notifyDataSetChanged();
    }
}
