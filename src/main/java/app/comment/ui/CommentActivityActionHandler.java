/*
 * Receives CommentMoreDialog callbacks for a CommentActivity. Action 2 copies the comment's
 * content through LoginHelper.copyText, and other actions are ignored. A report is forwarded to
 * the activity's CommentAdapter.reportComment.
 */
package app.comment.ui;

import com.privinia.core.module_comment_library.CommentActivity;
import com.privinia.core.module_comment_library.beans.CommentItemBean;

import app.comment.dialog.CommentMoreDialog;
import app.core.user.login.LoginHelper;

public class CommentActivityActionHandler implements CommentMoreDialog.ActionListener {
    public final CommentActivity activity;

    public CommentActivityActionHandler(CommentActivity activity) {
        this.activity = activity;
    }

    /**
     * 更多事件响应
     *
     * @param action         功能枚举事件
     * @param position       点击位置
     * @param currentComment 当前评论实体
     */
    @Override
    public void onAction(int action, int position, CommentItemBean currentComment) {
        switch (action) {
            case 2://复制文本内容
                // A null comment skips the copy.
                if (currentComment != null) {
                    LoginHelper.copyText(activity ,currentComment.getContent());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReport(String type, String commentId) {
        // If the activity has no comment adapter yet, the report is dropped and no message is
        // shown.
        if (CommentActivity.getCommentAdapter(activity) != null) {
            CommentActivity.getCommentAdapter(activity).reportComment(activity, commentId, type);
        }
    }
}
