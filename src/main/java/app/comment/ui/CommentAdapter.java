/*
 * Shows a RecyclerView list of top-level comments, each row with its replies in a nested list
 * driven by SubCommentAdapter. The adapter owns the comment list, which grows through addComments.
 * onBindViewHolder looks up a bean by position and hands it to CommentViewHolder.bindComment with
 * the article id, source type and listener. Row taps go to the shared CommentActionListener, likes
 * rebind the row after a login check, and the more button opens CommentMoreDialog, whose copy and
 * report actions come back to the holder. Reports are posted through ApiClient, and
 * reportDisposable tracks one request at a time.
 */
package app.comment.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.module_comment_library.R;
import com.privinia.core.module_comment_library.beans.CommentItemBean;
import com.privinia.zzkit.bean.BaseBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.comment.dialog.CommentMoreDialog;
import app.core.user.login.LoginHelper;
import app.data.api.ApiClient;
import app.common.util.NetworkStatusUtil;
import com.bumptech.glide.Glide;
import app.ui.ToastUtils;
import com.geetest.onelogin.app.AppUtils;
import comment.emoji.dynamic.DynamicEmojiManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import androidx.core.content.res.ResourcesCompat;

/**
 * 评论列表适配器
 *
 */
public class CommentAdapter extends RecyclerView.Adapter {

    /**
     * 评论列表所属文章ID
     */
    public String articleId;
    /**
     * Passed on to each row's SubCommentAdapter as its channelId.
     */
    public String sourceType;

    /**
     * Backing list in display order, indexed directly by adapter position. Being a LinkedList,
     * each get walks from the nearer end.
     */
    public List<CommentItemBean> comments = new LinkedList<>();
    /**
     * Used to show CommentMoreDialog when a row's more button is tapped.
     */
    public FragmentManager fragmentManager;
    public String authorId;//用于判断评论是否是作者发表的
    /**
     * bindComment overwrites this with the listener it is given. Each new holder passes the value
     * held here at that moment to its SubCommentAdapter.
     */
    public CommentActionListener actionListener;//评论交互监听事件
    /**
     * The pending report request. A new report disposes it first, so only the latest report's
     * result toast appears.
     */
    public Disposable reportDisposable;
    /**
     * Starts with an empty list; rows arrive through addComments.
     */
    public CommentAdapter(String articleId, String sourceType,  CommentActionListener actionListener, FragmentManager fragmentManager) {
        this.articleId = articleId;
        this.sourceType = sourceType;
        this.actionListener = actionListener;
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every position uses the same item layout, because getItemViewType keeps its default.
        return new CommentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder sth = (CommentViewHolder) holder;
        // getComment yields null for an out-of-range position, and the row is then left showing
        // whatever it was last bound to.
        CommentItemBean bean = getComment(position);
        if (bean != null) {
            sth.bindComment(bean, articleId, sourceType, actionListener);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Returns null when the list is empty or the position is outside 0..size-1, for example -1 or
     * size.
     */
    public CommentItemBean getComment(int position) {
        if (comments != null && !comments.isEmpty()) {
            if (position > -1 && position < comments.size()) {
                return comments.get(position);
            }
        }
        return null;
    }

    public void addComments(List<CommentItemBean> list) {
        // A null or empty list changes nothing and sends no notification.
        if (list == null || list.isEmpty()) return;
        // The insert range starts at the old size. With 10 rows and 5 new ones, rows 10 to 14 are
        // announced, so existing rows are not rebound.
        int insertPos = comments.size();
        int insertCount = list.size();
        this.comments.addAll(list);
        notifyItemRangeInserted(insertPos, insertCount);
    }

    /**
     * Inner class, so it reads the adapter's authorId, fragmentManager, comments and listener. It
     * serves both as the row's click handler and as the dialog's action listener.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CommentMoreDialog.ActionListener {

        public ImageView avatarView;
        public TextView nicknameView, authorFlagView, contentView, timeView, likeCountView;
        public ImageView likeIconView, moreView;//点赞的icon
        public RecyclerView subCommentList;
        public View replyView;
        public SubCommentAdapter subAdapter;

        public CommentItemBean comment;

        public CommentViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.iv_user_avatar);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            authorFlagView = itemView.findViewById(R.id.tv_comment_from_author_flag);
            contentView = itemView.findViewById(R.id.tv_comment_content);
            timeView = itemView.findViewById(R.id.tv_comment_time);
            likeCountView = itemView.findViewById(R.id.tv_approve_num);
            replyView = itemView.findViewById(R.id.tv_reply);
            likeIconView = itemView.findViewById(R.id.iv_approve);
            moreView = itemView.findViewById(R.id.iv_more);

            //子评论列表
            subCommentList = itemView.findViewById(R.id.subComment_list);
            // Each holder keeps one reply adapter for its whole life; bindComment swaps that
            // adapter's data, not the adapter.
            subAdapter = new SubCommentAdapter(actionListener);
            subCommentList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // With no item animator, notifyDataSetChanged on the reply list redraws it without
            // change animations.
            subCommentList.setItemAnimator(null);
            subCommentList.setAdapter(subAdapter);
            //底部分割线
            View bottomDividerView = itemView.findViewById(R.id.v_bottom_divider);
            //点击事件
            contentView.setOnClickListener(this);
            replyView.setOnClickListener(this);
            likeCountView.setOnClickListener(this);
            likeIconView.setOnClickListener(this);
            moreView.setOnClickListener(this);
            //字体调整
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentView.getTextSize() + AppUtils.dpToPx(itemView.getContext(), (float) (2 * NetworkStatusUtil.getFontSizeLevel())));
        }

       /**
        * Fills the row from comment. Holders are recycled, so every branch sets visibility, text
        * and colour, and nothing carries over from the previous comment. It also stores listener
        * in the adapter-wide actionListener field.
        */
       public void bindComment(CommentItemBean comment, String articleId, String sourceType, CommentActionListener listener) {
            this.comment = comment;
            actionListener = listener;
            if (comment != null) {
                //昵称
                String nickName = comment.getDisplay_name();
                // A comment by the author shows the flag view, and a trailing " (作者)" is stripped
                // from the name, so "Lee (作者)" becomes "Lee". Other names show unchanged.
                if (!TextUtils.isEmpty(authorId) && authorId.equals(comment.getUser_privinia_id())) {
                    nickName = nickName.replaceFirst(" \\(作者\\)$", "");
                    authorFlagView.setVisibility(View.VISIBLE);
                } else {
                    authorFlagView.setVisibility(View.GONE);
                }
                nicknameView.setText(nickName);
                //图片
                Glide.with(avatarView).
                        load(comment.getHeadimg()).
                        placeholder(R.drawable.loading_avatar_default).
                        error(R.drawable.loading_avatar_default).
                        into(avatarView);
                // A new listener is made on each bind, so the avatar opens the comment shown now,
                // not the one the recycled row held before.
                avatarView.setOnClickListener(new UserHomeClickListener(this, comment));
                //是否黑名单
                if (comment.isHiddenContent()) {
                    // Hidden comments show a placeholder span sized 12 + 2 × font level (14 at
                    // level 1), and the reply, like and more controls are hidden.
                    contentView.setText(AppUtils.hiddenTextSpan(contentView.getContext(), 12 + 2 * NetworkStatusUtil.getFontSizeLevel()));
                    replyView.setVisibility(View.GONE);
                    likeCountView.setVisibility(View.GONE);
                    likeIconView.setVisibility(View.GONE);
                    moreView.setVisibility(View.GONE);
                } else {
                    replyView.setVisibility(View.VISIBLE);
                    likeCountView.setVisibility(View.VISIBLE);
                    likeIconView.setVisibility(View.VISIBLE);
                    moreView.setVisibility(View.VISIBLE);
                    //内容
                    contentView.setText(Html.fromHtml(comment.getContent()));
                    SpannableString spannableString = DynamicEmojiManager.getInstance().
                            replaceEmojiWithImages(contentView.getContext(),
                                    contentView.getText().toString(),
                                    AppUtils.dpToPx(contentView.getContext(),24f));
                    contentView.setText(spannableString);
                }
                //时间
                timeView.setText(comment.getCreation_date());
                //点赞数、点赞状态
                if (comment.getUp_num() != 0) {
                    // A nonzero count shows as its number, so 12 shows "12"; zero shows the label
                    // 赞 instead.
                    likeCountView.setText(String.valueOf(comment.getUp_num()));
                } else {
                    likeCountView.setText("赞");
                }
                // The liked state sets both the count colour and the icon in each branch, so a
                // recycled row never mixes the two states.
                if (comment.isHadZan()) {
                    likeCountView.setTextColor(ResourcesCompat.getColor(likeCountView.getResources(), R.color.product_color, likeCountView.getContext().getTheme()));
                    likeIconView.setImageResource(R.drawable.icon_approve_up);
                } else {
                    likeCountView.setTextColor(ResourcesCompat.getColor(likeCountView.getResources(), R.color.color666, likeCountView.getContext().getTheme()));
                    likeIconView.setImageResource(R.drawable.icon_approve_normal);
                }
                //子评论列表
                List<CommentItemBean> subComments = comment.getChild_list();
                // Replies are copied into the sub adapter only after clearing it, so a recycled
                // row drops the previous comment's replies. With no replies, the nested list is
                // hidden.
                if (subComments != null && !subComments.isEmpty()) {
                    subCommentList.setVisibility(View.VISIBLE);
                    // Context for the reply rows: articleId, sourceType as channelId, this comment
                    // as parentBean and authorId as userPriviniaId.
                    subAdapter.articleId = articleId;
                    subAdapter.channelId = sourceType;
                    subAdapter.parentBean = comment;
                    subAdapter.userPriviniaId = authorId;
                    subAdapter.items.clear();
                    if (comment.getChild_list() != null) {
                        subAdapter.items.addAll(comment.getChild_list());
                    }
                    subAdapter.notifyDataSetChanged();
                } else {
                    subCommentList.setVisibility(View.GONE);
                }
            }
        }

        /*
         * 点击事件
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Taps on the content and on reply both go to onCommentClick; onCommentReply is not
            // called from here.
            if (v == contentView || v == replyView) {
                if (actionListener != null) {
                    actionListener.onCommentClick(comment);
                }
            } else if (v == likeCountView || v == likeIconView) {
                //点赞
                if (AppUtils.checkLogin(itemView.getContext(), comment)) {
                    // The row is rebound only when AppUtils.checkLogin passes, and it is found by
                    // the comment's index in the list.
                    notifyItemChanged(comments.indexOf(comment));
                }
            } else if (v == moreView) {
                // getAdapterPosition returns -1 (NO_POSITION) while layout is pending. getComment
                // then returns null, and the dialog receives null as its bean.
                int position = CommentViewHolder.this.getAdapterPosition();
                CommentItemBean item = getComment(position);
                CommentMoreDialog dialog = new CommentMoreDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_args_current_comment_bean", item);
                dialog.setArguments(bundle);
                // The dialog reports back to this holder, so copy and report arrive in onAction
                // and onReport below.
                dialog.setActionListener(this);
                dialog.show(fragmentManager, "comment");
            }
            // Runs for every click, whichever branch handled it.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * "更多"点击事件列表
         * @param action 更多功能具体行为枚举值
         * @param position 位置
         * @param currentComment 当前评论内容
         */
        @Override
        public void onAction(int action, int position, CommentItemBean currentComment) {
            // Only action 2 is handled; any other value does nothing.
            switch (action) {
                case 2://复制文本内容
                    if (currentComment != null) {
                        LoginHelper.copyText(itemView.getContext(), currentComment.getContent());
                    }
                    break;
                default:break;
            }
        }

        /**
         * 举报当前评论
         * @param type 违规理由具体类型
         * @param commentId 举报的评论Id
         */
        @Override
        public void onReport(String type, String commentId) {
            // Goes through the adapter's reportComment, so all rows share one pending report
            // request.
            reportComment(itemView.getContext(), commentId, type);
        }
    }

    /**
     * 举报评论
     * @param comment_id 评论id
     * @param type 举报类型id
     */
    public void reportComment(Context context, String comment_id, String type) {
        // Without a login, only a prompt toast is shown and nothing is sent.
        if (!LoginHelper.isLoggedIn()) {
            ToastUtils.showPlainToast(context, "请先登录");
            return;
        }
        // Disposing the previous request drops its result, so two quick reports show only the
        // second outcome.
        if (reportDisposable != null) {
            reportDisposable.dispose();
        }
        // The request body has two entries, comment_id and type, sent exactly as passed in.
        Map<String, String> params = new HashMap<>();
        params.put("comment_id", comment_id);
        params.put("type", type);
        // The POST runs on the io scheduler, and its result and error callbacks run on the main
        // thread, where the toasts are shown.
        reportDisposable =
                ApiClient.getInstance().requestPost("https://api.example/v1/user/comment/report", params, BaseBean.class)
                        .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean != null) {
                        // An error_code of 0 means success; any other code shows the server's
                        // error_msg.
                        if (bean.getError_code() == 0) {
                            ToastUtils.showToast(context, context.getResources().getString(R.string.comment_report_success));
                        } else {
                            ToastUtils.showPlainToast(context, bean.getError_msg());
                        }
                    } else {
                        // A null response is treated as a network error.
                        ToastUtils.showWarningToast(context, context.getResources().getString(R.string.toast_network_error));
                    }
                },new NetworkErrorConsumer(this,context));
    }

    /**
     * adapter与其holder沟通交互的监听事件
     */
    public interface CommentActionListener {
        /**
         * 点击
         * @param comment
         */
        void onCommentClick(CommentItemBean comment);

        /**
         * 回复
         * @param comment
         */
        void onCommentReply(CommentItemBean comment);

        /**
         * 子评论的下拉加载
         * @param list
         */
        void onCommentsAppended(List<CommentItemBean> list);

        /**
         *点赞
         * @param comment
         */
        void onCommentLike(CommentItemBean comment);
    }
}
