/*
 * Shows one card from a user's post feed: a cover image, an optional video badge and one of four
 * status panels (draft "0", reviewing "6", unapproved "5", otherwise published). initViews
 * inflates all four ViewStubs once, and onBindItem only toggles their visibility and fills them.
 * dispatch handles clicks routed from the action binding. A tap on the item opens the editor for a
 * draft, or follows the article's redirect data otherwise. The delete action shows a confirmation
 * dialog that is wired to the DeleteItemHandler held in listener.
 */
package com.privinia.zzkit.holders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.ArticleInteractionBean;
import com.privinia.zzkit.holders.beans.BaskFeedBean;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.data.api.RedirectRouter;
import app.base.config.DefaultConstants;
import app.core.module.bask.feed.delete.DeleteConfirmListener;
import app.core.module.bask.feed.delete.DeleteItemHandler;
import app.editor.service.EditorServiceImpl;
import app.image.request.ImageRequest;
import app.dialog.view.popup.DialogParams;
import app.holder.item.BaseViewHolder;
import app.holder.item.ItemEvent;
import app.util.view.helper.DialogFactory;

public class Holder12019 extends BaseViewHolder<BaskFeedBean, String> {

    public View v_delete;
    public ImageView pic;
    public View videoTag;
    public View videoTagContainer;
    public TextView videoDuration;
    public ViewStub publishedStub, reviewingStub, unapprovedStub, draftStub;
    /**
     * Each panel is inflated once in initViews and reused for every bind; only visibility changes
     * afterwards.
     */
    public View publishedView, reviewingView, unapprovedView, draftView;

    /**
     * Typed as the empty ItemListener, but the delete path casts it to DeleteItemHandler, so any
     * other implementation fails there.
     */
    public ItemListener listener;

    public Holder12019(ViewGroup parent) {
        super(parent, R.layout.bask_holder_12019);

        // initViews runs from this constructor, so a subclass override executes before that
        // subclass's own field initializers.
        initViews();
    }

    @Override
    public void dispatch(ItemEvent<BaskFeedBean, String> event) {
        if (event.data == null) {
            return;
        }
        // event.position carries the action number set by the binding, not an adapter position.
        switch (event.position) {
            // "ITEM_ACTION".hashCode(): click on the whole item
            case -424742686:
                // Drafts ("0") reopen the editor through the ARouter service, keyed by hash id.
                // Other statuses route with the article id, channel id and redirect data. That
                // route casts the item's context to Activity, so the holder must sit in an
                // Activity.
                if ("0".equals(event.data.getArticle_status())) {
                    EditorServiceImpl service = (EditorServiceImpl) ARouter.getInstance().build("/editor/bask_service").navigation();
                    service.launchEditor(itemView.getContext(), String.valueOf(event.data.getArticle_hash_id()));
                } else {
                    RedirectRouter.withParams(new RouterParams(event.data.getArticle_id(), event.data.getArticleChannelId()))
                            .routeFromData(event.data.getRedirect_data(), (Activity) itemView.getContext());
                }
                break;
            // action bound to v_delete: ask for confirmation before deleting
            case 1270493407:
                // With no listener set, tapping delete does nothing.
                if (listener != null) {
                    BaskFeedBean bean = event.data;
                    DeleteItemHandler handler = (DeleteItemHandler) listener;
                    // The dialog uses the handler's host context rather than the item view's
                    // context.
                    Context context = handler.host.getContext();
                    DialogParams dialogParams = new DialogParams(context);
                    List<String> buttons = Arrays.asList("取消", "确定");
                    // The bean is captured here, so the dialog's answer applies to the card that
                    // was tapped.
                    DeleteConfirmListener confirmListener = new DeleteConfirmListener(handler, bean);
                    ConfirmDialogView dialogView = DialogFactory.createConfirmDialog(context, 0, "",
                            "确定要删除这篇晒物吗？", null);
                    dialogView.setButtons(buttons);
                    dialogView.setPopupInfo(dialogParams);
                    dialogView.setListener(confirmListener);
                    dialogView.show();
                }
                break;
        }
    }

    /**
     * ViewStub.inflate may be called only once per stub, so calling this a second time on the same
     * holder would throw.
     */
    public void initViews() {
        pic = itemView.findViewById(R.id.iv_pic);
        videoTag = itemView.findViewById(R.id.v_tag_video);

        videoTagContainer = itemView.findViewById(R.id.ll_container_tag_video_with_time);
        videoDuration = itemView.findViewById(R.id.tv_video_duration);

        publishedStub = itemView.findViewById(R.id.vs_desc_published);
        publishedView = publishedStub.inflate();
        publishedView.setVisibility(View.GONE);

        reviewingStub = itemView.findViewById(R.id.vs_desc_reviewing);
        reviewingView = reviewingStub.inflate();
        reviewingView.setVisibility(View.GONE);

        unapprovedStub = itemView.findViewById(R.id.vs_desc_unapproved);
        unapprovedView = unapprovedStub.inflate();
        unapprovedView.setVisibility(View.GONE);

        draftStub = itemView.findViewById(R.id.vs_desc_draft);
        draftView = draftStub.inflate();
        draftView.setVisibility(View.GONE);

        v_delete = itemView.findViewById(R.id.v_delete);
    }

    @Override
    public void onBindItem(BaskFeedBean data) {
        if (data == null) {
            return;
        }

        // Every bind first requests article_pic into pic with a fixed 5:3 size; the draft branch
        // below may issue a second request into the same view.
        ImageRequest.Builder request = new ImageRequest.Builder(pic);
        request.fallback = data.getArticle_pic();
        request.setFixedSize(5, 3);
        request.cacheSize = 1;
        request.rotation = R.drawable.drawable_default_iv_bg;
        request.into(pic);

        // Only is_video == 1 counts as video. With a duration, the container with the time text is
        // shown; without one, only the plain badge is shown.
        if (data.getIs_video() == 1) {
            //视频
            if (TextUtils.isEmpty(data.getVideo_time())) {
                videoTagContainer.setVisibility(View.GONE);
                videoTag.setVisibility(View.VISIBLE);
            } else {
                videoTagContainer.setVisibility(View.VISIBLE);
                videoTag.setVisibility(View.GONE);

                videoDuration.setText(data.getVideo_time());
            }
        } else {
            videoTagContainer.setVisibility(View.GONE);
            videoTag.setVisibility(View.GONE);
        }

        // Each branch shows exactly one panel and hides the other three, because recycled holders
        // keep the visibility from the previous bind.
        if ("0".equals(data.getArticle_status())) {
            //草稿
            publishedView.setVisibility(View.GONE);
            reviewingView.setVisibility(View.GONE);
            unapprovedView.setVisibility(View.GONE);
            draftView.setVisibility(View.VISIBLE);

            TextView tv_title = draftView.findViewById(R.id.tv_title);
            TextView tv_status = draftView.findViewById(R.id.tv_status);
            TextView tv_time = draftView.findViewById(R.id.tv_time);

            // An empty title gets a placeholder in a lighter color, and the else branch restores
            // the normal color for recycled views.
            if (TextUtils.isEmpty(data.getArticle_title())) {
                tv_title.setTextColor(itemView.getResources().getColor(R.color.colorccc));
                tv_title.setText("无标题");
            } else {
                tv_title.setTextColor(itemView.getResources().getColor(R.color.color333));
                tv_title.setText(data.getArticle_title());
            }

            tv_status.setText(data.getStatus_text());
            tv_time.setText(data.getSubmit_time());

            //加载草稿本地图片
            DefaultConstants.prepareDraftDir(data.getArticle_hash_id());

            if (!TextUtils.isEmpty(data.getArticle_pic())) {
                File file = new File(DefaultConstants.draftDir, data.getArticle_pic());
                // If the local file is missing, the request made at the top of onBindItem stays in
                // effect.
                if (file.exists()) {
                    ImageRequest.Builder fileRequest = new ImageRequest.Builder(pic);
                    fileRequest.fallback = file;
                    fileRequest.angle = R.drawable.drawable_default_iv_bg;
                    fileRequest.setFixedSize(5, 3);
                    fileRequest.cacheSize = 1;
                    fileRequest.rotation = R.drawable.drawable_default_iv_bg;
                    fileRequest.into(pic);
                }
            } else {
                // With no picture name, a request with an empty fallback replaces the earlier one,
                // so the view does not keep the previous card's image.
                ImageRequest.Builder emptyRequest = new ImageRequest.Builder(pic);
                emptyRequest.fallback = "";
                emptyRequest.angle = R.drawable.drawable_default_iv_bg;
                emptyRequest.setFixedSize(5, 3);
                emptyRequest.cacheSize = 1;
                emptyRequest.rotation = R.drawable.drawable_default_iv_bg;
                emptyRequest.into(pic);
            }
        } else if ("6".equals(data.getArticle_status())) {
            //审核中......
            publishedView.setVisibility(View.GONE);
            reviewingView.setVisibility(View.VISIBLE);
            unapprovedView.setVisibility(View.GONE);
            draftView.setVisibility(View.GONE);

            TextView tv_title = reviewingView.findViewById(R.id.tv_title);
            TextView tv_status = reviewingView.findViewById(R.id.tv_status);

            tv_title.setText(data.getArticle_title());
            tv_status.setText(data.getStatus_text());
        } else if ("5".equals(data.getArticle_status())) {
            //未通过
            publishedView.setVisibility(View.GONE);
            reviewingView.setVisibility(View.GONE);
            unapprovedView.setVisibility(View.VISIBLE);
            draftView.setVisibility(View.GONE);

            TextView tv_title = unapprovedView.findViewById(R.id.tv_title);
            TextView tv_status = unapprovedView.findViewById(R.id.tv_status);

            tv_title.setText(data.getArticle_title());
            tv_status.setText(data.getStatus_text());
        } else {
            //已发布
            publishedView.setVisibility(View.VISIBLE);
            reviewingView.setVisibility(View.GONE);
            unapprovedView.setVisibility(View.GONE);
            draftView.setVisibility(View.GONE);

            TextView tv_title = publishedView.findViewById(R.id.tv_title);
            TextView tv_comment_num = publishedView.findViewById(R.id.tv_comment_num);
            TextView tv_zan_num = publishedView.findViewById(R.id.tv_zan_num);
            TextView tv_time = publishedView.findViewById(R.id.tv_time);

            tv_title.setText(data.getArticle_title());

            ArticleInteractionBean interaction = data.getArticle_interaction();
            // Missing interaction data shows "0" for both counts.
            if (interaction != null) {
                tv_zan_num.setText(interaction.getArticle_rating());
                tv_comment_num.setText(interaction.getArticle_comment());
            } else {
                tv_zan_num.setText("0");
                tv_comment_num.setText("0");
            }

            tv_time.setText(data.getSubmit_time());
        }
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Declares no methods; it only marks what setListener accepts, and dispatch casts it to
     * DeleteItemHandler.
     */
    public interface ItemListener {
    }
}
