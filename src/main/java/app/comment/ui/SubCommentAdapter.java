/*
 * Adapter for the replies under one root comment: reply rows plus an optional trailing control
 * row. The parentBean's collapsed flag and child_total decide how many rows exist and what the
 * control row does: expand a collapsed list, page in more replies from the server, or collapse. A
 * loaded page is appended to both items and the parent's child_list, and is reported to the
 * listener. articleId and channelId feed the paging request, and userPriviniaId marks replies from
 * that user.
 */
package app.comment.ui;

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
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.module_comment_library.R;
import com.privinia.core.module_comment_library.beans.CommentItemBean;
import com.privinia.core.module_comment_library.beans.CommentListResponse;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.common.util.NetworkStatusUtil;
import app.data.api.ApiClient;
import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.Glide;
import comment.emoji.dynamic.DynamicEmojiManager;
import com.geetest.onelogin.app.AppUtils;

public class SubCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Visible replies in display order. For reply rows, the adapter position equals the index
     * here. The last entry anchors the next page request.
     */
    public List<CommentItemBean> items=new LinkedList<>();
    /**
     * The root comment whose collapsed flag and child_total drive getItemCount, getItemViewType
     * and the control row's text.
     */
    public CommentItemBean parentBean =new CommentItemBean();
    public String articleId;
    public String channelId;
    public CommentAdapter.CommentActionListener listener;
    /**
     * The paging request in flight. It is disposed before a new one starts, so only the latest
     * result is appended.
     */
    public Disposable disposable;
    /**
     * Replies whose user id equals this show the author flag, and their display name loses its
     * trailing " (作者)".
     */
    public String userPriviniaId;

    public SubCommentAdapter(CommentAdapter.CommentActionListener listener){
        this.listener=listener;
    }

    // view type 0: a sub comment, 1: the row that expands, loads more or collapses the replies
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is a reply row and type 1 is the control row.
        if (viewType==0){
            return new CommentViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_layout_sub_comment,parent,false));
        }else if (1==viewType){
            return new MoreViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_layout_more_sub_comment,parent,false));
        }
        // Any other view type falls back to a reply row.
        return new CommentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout_sub_comment,parent,false));
    }

    @Override
    public int getItemViewType(int position) {
        // When collapsed there are always three rows, and position 2 is the control. Otherwise the
        // control sits at index items.size(), which exists only when getItemCount adds the extra
        // row.
        if (parentBean.isCollapsedSubComment()){
            if (position==2){
                return 1;
            }
            return 0;
        }
        if(position==items.size()){
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        int itemCount=0;
        // Collapsed gives 3 rows whatever the size of items. With child_total 10 and 5 items there
        // are 6 rows, the last offering more. With child_total 5 and 5 items there are also 6, the
        // last offering collapse. With 2 items and nothing remaining there are 2 rows and no
        // control.
        if (parentBean.isCollapsedSubComment()){
            itemCount=3;
        }
        else if (parentBean.getChild_total() > items.size()){
            itemCount=items.size()+1;
        }else if (items.size()>2){
            itemCount=items.size()+1;
        }else {
            itemCount=items.size();
        }
        return itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder){
            CommentItemBean commentItemBean=null;
            // The collapsed count is fixed at 3 even with fewer replies. A position past items is
            // left unbound instead of throwing.
            if (items!=null && !items.isEmpty() && position>-1 && position<items.size()){
                commentItemBean=items.get(position);
            }
            if (commentItemBean!=null){
                ((CommentViewHolder) holder).bindComment(commentItemBean);
            }
        }else if (holder instanceof MoreViewHolder){
            ((MoreViewHolder) holder).bindMoreText();
        }
    }

    /**
     * One reply row. Its listeners are attached once in the constructor and act on the bean from
     * the most recent bind.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView nickname;
        public TextView content;
        public ImageView avatar;
        public TextView time;
        public ImageView approveIcon, moreIcon;
        public TextView approveNum;
        public View replyView;
        public TextView fromAuthorFlag, receiveAuthorFlag;
        public TextView receiveName;
        public View receiverContainer;
        public CommentItemBean bean;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar=itemView.findViewById(R.id.iv_user_avatar);
            nickname=itemView.findViewById(R.id.tv_nickname);
            content=itemView.findViewById(R.id.tv_comment_content);
            time=itemView.findViewById(R.id.tv_comment_time);
            fromAuthorFlag = itemView.findViewById(R.id.tv_comment_from_author_flag);
            receiveAuthorFlag = itemView.findViewById(R.id.tv_comment_recevie_author_flag);
            receiveName = itemView.findViewById(R.id.tv_receive_nickname);
            approveNum = itemView.findViewById(R.id.tv_approve_num);
            replyView=itemView.findViewById(R.id.tv_reply);
            approveIcon=itemView.findViewById(R.id.iv_approve);
            moreIcon =itemView.findViewById(R.id.iv_more);
            receiverContainer=itemView.findViewById(R.id.v_container_receiver);
            content.setOnClickListener(this);
            replyView.setOnClickListener(this);
            approveNum.setOnClickListener(this);
            approveIcon.setOnClickListener(this);
            moreIcon.setOnClickListener(this);
            // Adds 2 dp per font-size level to the layout's text size. Level 2 adds 4 dp. This
            // runs once per holder, not per bind, so the size does not grow on rebinding.
            content.setTextSize(TypedValue.COMPLEX_UNIT_PX, content.getTextSize()
                    + AppUtils.dpToPx(itemView.getContext(),
                    NetworkStatusUtil.getFontSizeLevel()*2));
        }

        public void bindComment(CommentItemBean bean){
            this.bean=bean;
            if (bean!=null){
                String name=bean.getDisplay_name();

                // The flag takes the place of the " (作者)" suffix, so the suffix is removed only
                // when the flag is shown.
                if (!TextUtils.isEmpty(userPriviniaId)
                        && userPriviniaId.equals(bean.getUser_privinia_id())){
                    name=name.replaceFirst(" \\(作者\\)$","");
                    fromAuthorFlag.setVisibility(View.VISIBLE);
                }else {
                    fromAuthorFlag.setVisibility(View.GONE);
                }
                nickname.setText(name);
                Glide.with(avatar).load(bean.getHeadimg())
                        .placeholder(R.drawable.loading_avatar_default)
                        .error(R.drawable.loading_avatar_default).into(avatar);
                // A new listener is made on each bind, so a tap opens the user of the reply
                // currently shown.
                avatar.setOnClickListener(new AvatarClickListener(this,bean));
                // Hidden replies lose the reply and like controls, and show a placeholder span
                // sized 12 plus 2 per font level.
                if (bean.isHiddenContent()){
                    replyView.setVisibility(View.GONE);
                    approveNum.setVisibility(View.GONE);
                    approveIcon.setVisibility(View.GONE);
                    content.setText(AppUtils.hiddenTextSpan(content.getContext(),
                            12+NetworkStatusUtil.getFontSizeLevel()*2));
                }else {
                    replyView.setVisibility(View.VISIBLE);
                    approveNum.setVisibility(View.VISIBLE);
                    approveIcon.setVisibility(View.VISIBLE);
                    // The HTML is parsed first, and its plain text is then passed to the emoji
                    // replacer with 24 dp images. The final text carries the emoji spans, not the
                    // HTML styling.
                    content.setText(Html.fromHtml(bean.getContent()));
                    SpannableString spannableString=DynamicEmojiManager.getInstance().replaceEmojiWithImages(content.getContext(),
                            content.getText().toString(), AppUtils.dpToPx(content.getContext(),24));
                    content.setText(spannableString);
                }
                time.setText(bean.getCreation_date());
                // Zero likes shows the "赞" label instead of the number 0.
                if (bean.getUp_num()!=0){
                    approveNum.setText(String.valueOf(bean.getUp_num()));
                }else {
                    approveNum.setText("赞");
                }
                if (bean.isHadZan()){
                    approveNum.setTextColor(ResourcesCompat.getColor(approveNum.getResources(),
                            R.color.product_color,approveNum.getContext().getTheme()));
                    approveIcon.setImageResource(R.drawable.icon_approve_up);
                }else {
                    approveNum.setTextColor(ResourcesCompat.getColor(approveNum.getResources(),
                            R.color.color666,approveNum.getContext().getTheme()));
                    approveIcon.setImageResource(R.drawable.icon_approve_normal);
                }
                // Levels above 2 show the receiver row, with the same trailing-marker handling as
                // the sender name. Lower levels hide it.
                if (bean.getComment_level() > 2){
                    receiverContainer.setVisibility(View.VISIBLE);
                    String receiverName = bean.getReceive_name();
                    if (receiverName.contains(" (作者)")){
                        receiverName = receiverName.replaceFirst(" \\(作者\\)$","");
                        receiveAuthorFlag.setVisibility(View.VISIBLE);
                    }else {
                        receiveAuthorFlag.setVisibility(View.GONE);
                    }
                    receiveName.setText(receiverName);
                }else {
                    receiverContainer.setVisibility(View.GONE);
                }
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Tapping the content or the reply button both send the bean to onCommentClick.
            if (v==content || v==replyView){
                if (listener!=null){
                    listener.onCommentClick(bean);
                }
            }else if (v==approveNum || v==approveIcon){
                // The row is redrawn only when checkLogin returns true. indexOf finds the row by
                // the bean's position in items.
                if (AppUtils.checkLogin(itemView.getContext(), bean)) {
                    SubCommentAdapter.this.notifyItemChanged(items.indexOf(bean));
                }
            }
            else if (v==moreIcon){
                listener.onCommentLike(bean);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * The trailing control row. Its text, arrow and click action follow the same state checks as
     * getItemCount.
     */
    class MoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView moreText;
        public View flagView;
        public final SubCommentAdapter outer = SubCommentAdapter.this;

        public MoreViewHolder(View itemView) {
            super(itemView);
            moreText=itemView.findViewById(R.id.tv_more_sub_comment);
            flagView=itemView.findViewById(R.id.v_more_sub_comment_flag);
            itemView.setOnClickListener(this);
        }

        public void bindMoreText(){
            if (parentBean.isCollapsedSubComment()){
                // Two replies are visible while collapsed, so with child_total 7 the text reads
                // "还有5条回复".
                int childRemain=parentBean.getChild_total()-2;
                String moreStr="还有" + childRemain + "条回复";
                moreText.setText(moreStr);
                flagView.setBackgroundResource(R.drawable.icon_arrow_down_27_line_666666);
            }else {
                int visibleChild=items.size();
                int childTotal= parentBean.getChild_total();
                // With a total of 12 and 10 visible, it reads "还有2条回复" with a down arrow. With all
                // replies loaded and more than two visible, it offers to collapse with an up
                // arrow.
                if (childTotal>visibleChild){
                    int childRemain=childTotal-visibleChild;
                    String moreStr="还有" + childRemain + "条回复";
                    moreText.setText(moreStr);
                    flagView.setBackgroundResource(R.drawable.icon_arrow_down_27_line_666666);
                }else if (visibleChild>2){
                    moreText.setText("收起所有回复");
                    flagView.setBackgroundResource(R.drawable.icon_arrow_up_27_line_666666);
                }
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (parentBean.isCollapsedSubComment()){
                // Expanding needs no request: clearing the flag and redrawing everything shows all
                // replies already in items.
                parentBean.setCollapsedSubComment(false);
                SubCommentAdapter.this.notifyDataSetChanged();
            }else if (parentBean.getChild_total() > items.size()){
                // The loading text stays until loadSubComments or onLoadError rebinds the last
                // row.
                moreText.setText("加载中...");
                CommentItemBean lastChildBean=null;
                if (items!=null && !items.isEmpty()){
                    lastChildBean=items.get(items.size()-1);
                }
                // Paging uses the last visible reply as its cursor. Without one, no request is
                // made.
                if (lastChildBean!=null){
                    final CommentItemBean parentCommentBean=parentBean;
                    if (disposable!=null){
                        disposable.dispose();
                    }
                    // The request sends the last reply's comment_id and sort_v2, the root's
                    // comment_id and order "old". The page limit of 20 is fixed in the URL.
                    Map<String,String> params=new HashMap<>();
                    params.put("article_id", articleId);
                    params.put("channel_id", channelId);
                    params.put("order", "old");
                    params.put("comment_id", lastChildBean.getComment_id());
                    params.put("root_id", parentCommentBean.getComment_id());
                    params.put("sort_v2",lastChildBean.getSort_v2());
                    // The request runs on the io scheduler and results arrive on the main thread.
                    // The parent captured at tap time is the one whose child_list grows.
                    disposable= ApiClient.getInstance().requestGet(
                            "https://union-api.example/v1/user/comment/list?limit=20&project_id=4", params,
                            CommentListResponse.class)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(result -> loadSubComments(parentCommentBean,(CommentListResponse) result),
                                    error -> onLoadError((Throwable) error));
                }
            }else {
                // Nothing remains to load, so the root is passed to onCommentReply, and
                // CollapseSubCommentTask runs 200 ms later through the view.
                if(SubCommentAdapter.this.listener!=null){
                    SubCommentAdapter.this.listener.onCommentReply(parentBean);
                }
                v.postDelayed(new CollapseSubCommentTask(this),200L);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Appends a page to the parent's child_list and to items, then notifies the inserted range.
     * The last row is then redrawn so the control text reflects the new count. With 5 items and 3
     * new ones, rows 5 to 7 are inserted. If more remain, the count is 9 and row 8 is redrawn.
     */
    public void loadSubComments(CommentItemBean parentBean, CommentListResponse resp) throws Exception {
        if (resp!=null){
            if (resp.isSuccess() && resp.getData()!=null && resp.getData().getRows()!=null
                    && !resp.getData().getRows().isEmpty()){
                List<CommentItemBean> subCommentList=resp.getData().getRows();
                parentBean.getChild_list().addAll(subCommentList);
                if (subCommentList!=null && !subCommentList.isEmpty()){
                    int oldItemCount=SubCommentAdapter.this.items.size();
                    int insertNum=subCommentList.size();
                    SubCommentAdapter.this.items.addAll(subCommentList);
                    SubCommentAdapter.this.notifyItemRangeInserted(oldItemCount,insertNum);
                    SubCommentAdapter.this.notifyItemChanged(SubCommentAdapter.this.getItemCount()-1);
                }
                // The listener hears only about non-empty pages.
                if(SubCommentAdapter.this.listener!=null){
                    SubCommentAdapter.this.listener.onCommentsAppended(subCommentList);
                }
            }else {
                // An empty or failed page rebinds the last row, so "加载中..." gives way to the text
                // bindMoreText computes.
                SubCommentAdapter.this.notifyItemChanged(SubCommentAdapter.this.getItemCount()-1);
            }
        }else {
            SubCommentAdapter.this.notifyItemChanged(SubCommentAdapter.this.getItemCount()-1);
        }
    }

    /**
     * On a request error the last row is rebound the same way, so the control can be tapped again.
     */
    public void onLoadError(Throwable error) throws Exception {
        SubCommentAdapter.this.notifyItemChanged(SubCommentAdapter.this.getItemCount()-1);
    }
}
