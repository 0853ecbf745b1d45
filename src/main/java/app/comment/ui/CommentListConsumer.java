/*
 * Applies one page of a comment-list response to the comment screen. In refresh mode the page
 * replaces the whole list, and otherwise it is appended. A refresh also updates the title count,
 * the author shown in the activity and the adapter's authorId, then queues ScrollToCommentTask.
 * Each outcome settles the refresh layout's refresh or load-more state, except a null response
 * during load-more, which does nothing.
 */
package app.comment.ui;

import com.privinia.core.module_comment_library.CommentActivity;
import com.privinia.core.module_comment_library.R;
import com.privinia.core.module_comment_library.beans.CommentItemBean;
import com.privinia.core.module_comment_library.beans.CommentListResponse;
import com.privinia.core.module_comment_library.comment_dialog.CommentUserBean;

import java.util.List;

import io.reactivex.functions.Consumer;

import app.ui.ToastUtils;

public class CommentListConsumer implements Consumer {

    public final CommentActivity activity;
    public final boolean refresh;

    public CommentListConsumer(CommentActivity activity, boolean refresh){
        this.activity=activity;
        this.refresh=refresh;
    }

    @Override
    public void accept(Object o) throws Exception {
        CommentListResponse resp=(CommentListResponse) o;
        if (resp!=null){
            if (resp.isSuccess() && resp.getData()!=null){
                if (refresh){
                    String name=resp.getData().getAuthor_name();
                    // Only a trailing " (作者)" is removed, because the regex is anchored with $. A
                    // name that contains the marker elsewhere passes the contains check but is
                    // left unchanged.
                    if (name.contains(" (作者)")){
                        name=name.replaceFirst(" \\(作者\\)$","");
                    }
                    // The title shows the overall total from the response. Paging below is decided
                    // by total_root.
                    CommentActivity.getTitleView(activity).setText(
                            "评论（" + resp.getData().getTotal() + "）"
                    );
                    CommentActivity.setAuthor(activity,new CommentUserBean(name,resp.getData().getAuthor_id(),
                            resp.getData().getAuthor_avatar()));
                    CommentActivity.getCommentAdapter(activity).authorId=resp.getData().getAuthor_id();
                }
                List<CommentItemBean> commentList=resp.getData().getRows();
                if (commentList!=null && !commentList.isEmpty()){
                    if (refresh){
                        CommentActivity.getLoadingView(activity).showContent();
                        CommentAdapter adapter=CommentActivity.getCommentAdapter(activity);
                        adapter.comments.clear();
                        adapter.comments.addAll(commentList);
                        adapter.notifyDataSetChanged();
                        CommentActivity.getRefreshLayout(activity).finishRefresh();
                        // Loading more is closed once the adapter holds at least total_root items.
                        // With 20 items and a total_root of 20 it closes. A total_root of 0 is
                        // excluded, so a missing total never closes it.
                        if (CommentActivity.getCommentAdapter(activity).getItemCount() >= resp.getData().getTotal_root()
                                && resp.getData().getTotal_root() != 0){
                            CommentActivity.getRefreshLayout(activity).finishLoadMoreWithNoMoreData();
                        }
                        // The 100 ms delay posts the scroll after the notifyDataSetChanged above,
                        // so it runs against the newly laid-out list.
                        CommentActivity.getRecyclerView(activity).postDelayed(new ScrollToCommentTask(this),100L);
                    }else {
                        // On load-more, finishLoadMore keeps loading enabled while the item count
                        // is still below total_root.
                        CommentActivity.getCommentAdapter(activity).addComments(commentList);
                        if (CommentActivity.getCommentAdapter(activity).getItemCount() >= resp.getData().getTotal_root()
                                && resp.getData().getTotal_root() != 0){
                            CommentActivity.getRefreshLayout(activity).finishLoadMoreWithNoMoreData();
                        }else {
                            CommentActivity.getRefreshLayout(activity).finishLoadMore();
                        }
                    }
                    // The activity is told about this page only, for both refresh and append.
                    CommentActivity.onCommentsLoaded(activity, commentList);
                }else {
                    // An empty page means an empty screen on refresh, and the end of data on
                    // load-more.
                    if (refresh){
                        CommentActivity.getRefreshLayout(activity).finishRefresh();
                        CommentActivity.getLoadingView(activity).showEmpty();
                    }else {
                        CommentActivity.getRefreshLayout(activity).finishLoadMoreWithNoMoreData();
                    }
                }
            }else {
                // When the server reports failure, a refresh shows the error view and the server's
                // message. Load-more only stops the spinner, so the user can pull again.
                if (refresh){
                    CommentActivity.getRefreshLayout(activity).finishRefresh();
                    CommentActivity.getLoadingView(activity).showError();
                    ToastUtils.showPlainToast(activity, resp.getError_msg());
                }else {
                    CommentActivity.getRefreshLayout(activity).finishLoadMore();
                }
            }
        }else {
            // A null response gives feedback only on refresh, with the network-error toast.
            if (refresh) {
                CommentActivity.getRefreshLayout(activity).finishRefresh();
                CommentActivity.getLoadingView(activity).showError();
                ToastUtils.showToastResource(activity, R.string.toast_network_error);
            }
        }
    }
}
