/*
 * CommentListConsumer posts this task after a refresh has replaced the list. It searches the
 * adapter's comments for the activity's locate id and scrolls that row to the top edge.
 */
package app.comment.ui;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.module_comment_library.CommentActivity;
import com.privinia.core.module_comment_library.beans.CommentItemBean;

import java.util.List;

/**
 * Scrolls the comment list to the comment that should be located, or to the top if there is none.
 */
public class ScrollToCommentTask implements Runnable {

    public final CommentListConsumer consumer;

    public ScrollToCommentTask(CommentListConsumer consumer){
        this.consumer=consumer;
    }

    @Override
    public void run() {
        try {
            // Position stays 0 when there is no locate id or no comment matches, so the list goes
            // to the top.
            int position = 0;
            if (!TextUtils.isEmpty(CommentActivity.getLocateCommentId(consumer.activity))) {
                List<CommentItemBean> comments = CommentActivity.getCommentAdapter(consumer.activity).comments;
                for (int i = 0; i < comments.size(); i++) {
                    if (TextUtils.equals(CommentActivity.getLocateCommentId(consumer.activity),
                            comments.get(i).getComment_id())) {
                        position = i;
                        // The id is cleared only on a match, so later refreshes scroll to the top
                        // instead of jumping back. An unmatched id stays set for the next refresh.
                        CommentActivity.setLocateCommentId(consumer.activity,"");
                        break;
                    }
                }
            }
            RecyclerView.LayoutManager lm = CommentActivity.getRecyclerView(consumer.activity).getLayoutManager();
            // Only LinearLayoutManager offers scrollToPositionWithOffset. With any other layout
            // manager the list is not moved.
            if (lm instanceof LinearLayoutManager){
                ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
            }
        }catch (Exception ignored){}
    }
}
