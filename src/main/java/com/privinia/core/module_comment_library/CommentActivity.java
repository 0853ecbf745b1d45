/*
 * Loads an article's comments page by page and lets the user filter, refresh, write and reply.
 * onCreate reads the extras, wires the views and starts the first load. loadComments builds each
 * request from articleId, channelId, order and, for later pages, a cursor taken from the last
 * comment in the adapter. Results arrive on the main thread through CommentListConsumer and
 * CommentEmojiErrorHandler, which reach the activity's private views through the static accessors
 * at the end. At most one list request is live at a time: a new load, or destroying the activity,
 * disposes the previous one.
 */
package com.privinia.core.module_comment_library;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.client.android.library.ZZRefreshLayout;
import com.privinia.core.module_comment_library.beans.CommentFilterBean;
import com.privinia.core.module_comment_library.beans.CommentItemBean;
import com.privinia.core.module_comment_library.beans.CommentListResponse;
import com.privinia.core.module_comment_library.comment_dialog.CommentUserBean;
import com.privinia.core.module_comment_library.comment_dialog.bean.SendCommentParam;
import com.privinia.core.module_comment_library.views.CommentHorFilterView;
import com.privinia.core.zzpage.PageStatusLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.comment.dialog.CommentMoreDialog;
import app.comment.dialog.ReplyCommentDialog;
import app.comment.ui.ActivityRefreshCallback;
import app.comment.ui.CommentActivityActionHandler;
import app.comment.ui.CommentAdapter;
import app.comment.ui.CommentEmojiErrorHandler;
import app.comment.ui.CommentListConsumer;
import app.comment.ui.ReloadListener;
import app.comment.ui.SelectionObserver;
import app.core.user.login.LoginHelper;
import app.data.api.ApiClient;
import com.geetest.onelogin.app.AppUtils;
import comment.dialog.base.submit.callback.SubmitResultListener;
import comment.emoji.dynamic.DynamicEmojiManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The comment list of an article (extras article_id, channel_id and comment_id, the comment to
 * scroll to): pages of root comments with their replies, filters by order, pull to refresh, and a
 * bar to write a comment; a tap on a comment replies to it.
 */
public class CommentActivity extends AppCompatActivity implements CommentAdapter.CommentActionListener,
        CommentHorFilterView.OnFilterCheckedListener, SubmitResultListener {

    private TextView titleView;
    private CommentUserBean author;
    private CommentAdapter commentAdapter;
    private PageStatusLayout loadingView;
    private ZZRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Id of the comment to scroll to, taken from the comment_id extra; helpers read and change it
     * through getLocateCommentId and setLocateCommentId.
     */
    private String locateCommentId;
    /**
     * Adapter positions of comments whose text may hold an emoji code; onCommentsLoaded adds to it
     * and hands a copy to SelectionObserver.
     */
    private final Set<Integer> pendingPositions = new HashSet<>();
    private String articleId;
    private String channelId;
    /**
     * Order value sent with each request; it starts as the first filter's type and follows the
     * selected filter after that.
     */
    private String order;
    /**
     * The running list request, kept so the next load or onDestroy can dispose it.
     */
    private Disposable request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        articleId = getIntent().getStringExtra("article_id");
        channelId = getIntent().getStringExtra("channel_id");
        locateCommentId = getIntent().getStringExtra("comment_id");
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Writing needs a logged-in user. After login the dialog gets a top-level comment param
        // with an empty parent id, and the result comes back to this activity in onResult.
        findViewById(R.id.tv_write_comment).setOnClickListener(v -> LoginHelper.login(this, () ->
                AppUtils.showCommentDialog(getSupportFragmentManager(), new SendCommentParam(articleId, channelId,
                        "", SendCommentParam.TYPE_LOCATION_COMMENT), null, this)));
        CommentHorFilterView filterView = findViewById(R.id.filter_view);
        // Precondition: the filter view already holds at least one filter, or get(0) throws.
        order = filterView.filterBeans.get(0).getType();
        filterView.setOnFilterCheckedChanged(this);

        commentAdapter = new CommentAdapter(articleId, channelId, this, getSupportFragmentManager());
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commentAdapter);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new ReloadListener(this));
        refreshLayout.setOnLoadMoreListener(new ActivityRefreshCallback(this));
        loadingView = new PageStatusLayout.Builder(this).bind(refreshLayout).statusLayout;
        // The retry button of the status layout reloads from the first page.
        loadingView.buttonClickListener = () -> reloadComments(this);

        // The emoji groups are fetched before the first list load, so rows that hold emoji codes
        // can be redrawn once the groups arrive.
        DynamicEmojiManager.getInstance().fetchEmojiList();
        loadComments(true);
    }

    /**
     * The first page (refresh) or the page after the last root comment shown, in the chosen order.
     */
    private void loadComments(boolean refresh) {
        // Disposing the previous request keeps an older reply from reaching the list after a newer
        // one, as when the filter changes during a load.
        if (request != null) {
            request.dispose();
        }
        Map<String, String> params = new HashMap<>();
        params.put("article_id", articleId);
        params.put("channel_id", channelId);
        params.put("order", order);
        // The last adapter item supplies the paging cursor; a refresh ignores it so the server
        // starts from the top.
        CommentItemBean last = commentAdapter.getComment(commentAdapter.getItemCount() - 1);
        // With no last comment the cursor is left out, so a load more on an empty list asks for
        // the first page.
        if (!refresh && last != null) {
            params.put("comment_id", last.getComment_id());
            params.put("sort_v2", last.getSort_v2());
        }
        // The network call runs on the io scheduler, and results come back on the main thread
        // because both handlers update views.
        request = ApiClient.getInstance()
                .requestGet("https://union-api.example/v1/user/comment/list?limit=10&project_id=4", params,
                        CommentListResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentListConsumer(this, refresh), new CommentEmojiErrorHandler(this, refresh));
    }

    @Override
    protected void onDestroy() {
        // Disposes a pending request so its callbacks cannot touch a destroyed activity.
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }

    /** Next page. */
    public static void refresh(CommentActivity activity) {
        activity.loadComments(false);
    }

    /** First page again. */
    public static void reloadComments(CommentActivity activity) {
        activity.loadComments(true);
    }

    /**
     * Rows whose text holds an emoji code are drawn again a moment later, when the emoji groups
     * fetched at the start may have arrived.
     */
    public static void onCommentsLoaded(CommentActivity activity, List<CommentItemBean> comments) {
        for (CommentItemBean comment : comments) {
            // Only a "[" is tested, so any text with a bracket queues its row, whether or not it
            // holds an emoji code.
            if (comment.getContent() != null && comment.getContent().contains("[")) {
                activity.pendingPositions.add(activity.commentAdapter.comments.indexOf(comment));
            }
        }
        if (!activity.pendingPositions.isEmpty()) {
            // A snapshot copy is sent, so positions added to the field later do not change the set
            // the delayed observer receives.
            Observable.just(new HashSet<>(activity.pendingPositions))
                    .delay(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SelectionObserver(activity));
        }
    }

    @Override
    public void onFilterSelected(CommentFilterBean filterBean) {
        // Changing the filter reloads from the first page, because the old cursor belongs to the
        // old order.
        order = filterBean.getType();
        loadComments(true);
    }

    /** A tap on a comment: a logged-in user replies to it. */
    @Override
    public void onCommentClick(CommentItemBean comment) {
        // The reply param carries the tapped comment's id as its parent, and the dialog is given
        // that comment's author name, id and avatar.
        LoginHelper.login(this, () -> ReplyCommentDialog.showReply(getSupportFragmentManager(),
                new CommentUserBean(comment.getDisplay_name(), comment.getUser_privinia_id(), comment.getHeadimg()),
                new SendCommentParam(articleId, channelId, comment.getComment_id(), SendCommentParam.TYPE_LOCATION_REPLY),
                this));
    }

    /** Replies were collapsed: the list goes back to their comment. */
    @Override
    public void onCommentReply(CommentItemBean comment) {
        // A comment not in the adapter's list gives -1, and then nothing scrolls.
        int position = commentAdapter.comments.indexOf(comment);
        if (position >= 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onCommentsAppended(List<CommentItemBean> list) {
        // The replies' adapter shows them itself.
    }

    /** The more button of a reply: copy or report it. */
    @Override
    public void onCommentLike(CommentItemBean comment) {
        // The comment is put into the dialog's arguments under the key the dialog reads; the
        // handler receives the actions chosen there.
        CommentMoreDialog dialog = new CommentMoreDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_args_current_comment_bean", comment);
        dialog.setArguments(bundle);
        dialog.setActionListener(new CommentActivityActionHandler(this));
        dialog.show(getSupportFragmentManager(), "comment");
    }

    /** A comment or reply was sent: the list shows it. */
    @Override
    public void onResult(Map<String, String> resultMap) {
        // Reloads from the first page so the newly sent comment shows up in the list.
        loadComments(true);
    }

    /**
     * These static accessors let helper classes that hold the activity reach its private fields.
     */
    public static TextView getTitleView(CommentActivity activity) {
        return activity.titleView;
    }

    public static void setAuthor(CommentActivity activity, CommentUserBean author) {
        activity.author = author;
    }

    public static CommentAdapter getCommentAdapter(CommentActivity activity) {
        return activity.commentAdapter;
    }

    public static PageStatusLayout getLoadingView(CommentActivity activity) {
        return activity.loadingView;
    }

    public static ZZRefreshLayout getRefreshLayout(CommentActivity activity) {
        return activity.refreshLayout;
    }

    public static RecyclerView getRecyclerView(CommentActivity activity) {
        return activity.recyclerView;
    }

    public static String getLocateCommentId(CommentActivity activity) {
        return activity.locateCommentId;
    }

    public static void setLocateCommentId(CommentActivity activity, String commentId) {
        activity.locateCommentId = commentId;
    }

    public static Set<Integer> getPendingPositions(CommentActivity activity) {
        return activity.pendingPositions;
    }
}
