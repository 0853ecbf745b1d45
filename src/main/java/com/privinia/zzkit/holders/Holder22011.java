/*
 * Binds a Feed22011Bean item into a row that shows the first three pictures of the article, a
 * badge with the count of remaining pictures, a title, user data, tags and a footer. The
 * constructor computes a pixel width cap for the title once from the screen width. onBindItem
 * applies that cap, together with fixed vertical padding, on every bind. The tracking tag and the
 * more button are bound only when the content is a Feed22011Bean. onItemEvent marks the title as
 * read and routes through the item's redirect data.
 */
package com.privinia.zzkit.holders;

import android.app.Activity;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privinia.core.compat.wedget.RoundImageView;
import com.privinia.zzkit.base.R$color;
import com.privinia.zzkit.base.R$id;
import com.privinia.zzkit.base.R$layout;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.Feed22011Bean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;
import com.privinia.zzkit.widget.WeightImageView;

import com.geetest.onelogin.app.AppUtils;

import app.core.user.login.LoginHelper;
import app.holder.item.ItemEvent;
import app.data.api.RedirectRouter;
import lib.feed.holder.base.BaseViewHolder;
import lib.common.base.image.ImageLoader;
import app.util.view.helper.DialogFactory;

/**
 * 图文列表样式——前3张图
 */
public class Holder22011 extends BaseViewHolder<Feed22011Bean, Holder22011.Wrapper22011> {

    public ImageView more = itemView.findViewById(R$id.more);
    /**
     * The pixel width limit for the title, fixed at construction and applied on each bind.
     */
    public final int titleMaxWidth;
    public final RoundImageView pic1View;
    public final RoundImageView pic2View;
    public final RoundImageView pic3View;
    public final TextView remainCountView;
    public TextView titleView;

    public Holder22011(ViewGroup viewGroup) {
        super(viewGroup, R$layout.holder_22011);
        WeightImageView topImage = itemView.findViewById(R$id.topImg);
        titleView = itemView.findViewById(R$id.title);
        worthTag = itemView.findViewById(R$id.worthTag);

        pic1View = itemView.findViewById(R$id.iv_pic1);
        pic2View = itemView.findViewById(R$id.iv_pic2);

        pic3View = itemView.findViewById(R$id.iv_pic3);
        remainCountView = itemView.findViewById(R$id.tv_pic_remain_count);

        DisplayMetrics metrics = itemView.getContext().getResources().getDisplayMetrics();
        // Converts the screen width to dp, truncating toward zero.
        int widthPix = (int) (metrics.widthPixels / metrics.density);
        int paddingLeft = 12;
        int paddingRight = 12;
        // For example, 1080 px at density 3.0 is 360 dp, and 360 - 12 - 20 - 12 gives 316 dp,
        // which is then converted to pixels by AppUtils.dpToPx.
        int widthCell = (int) (widthPix - paddingLeft - 20 - paddingRight);
        titleMaxWidth = AppUtils.dpToPx(itemView.getContext(), widthCell);

    }

    @Override
    public void onItemEvent(ItemEvent<Wrapper22011, String> itemEvent) {
        FeedHolderBean content = (Feed22011Bean) itemEvent.data.zz_content;
        // Only this event code triggers the read colour and routing.
        if (itemEvent.position == -424742686) {
            titleView.setTextColor(ContextCompat.getColor(titleView.getContext(),
                    R$color.title_read));
            RedirectRouter.withParams(new RouterParams(content.getArticle_id(),
                    content.getArticleChannelId()))
                    .routeFromData(content.getRedirect_data(), (Activity) itemView.getContext());
        }
    }

    @Override
    public void onBindItem(Wrapper22011 item) {
        FeedHolderBean content = item.zz_content;

        if (content != null) {
            // With fewer than three pictures the three image views are cleared, so a recycled
            // row does not keep its old images.
            if (content.getArticle_pic_list() != null && content.getArticle_pic_list().size() >= 3) {
                ImageLoader.load(pic1View, content.getArticle_pic_list().get(0));
                ImageLoader.load(pic2View, content.getArticle_pic_list().get(1));
                ImageLoader.load(pic3View, content.getArticle_pic_list().get(2));
            } else {
                pic1View.setImageDrawable(null);
                pic2View.setImageDrawable(null);
                pic3View.setImageDrawable(null);
            }
            // The badge counts the pictures beyond the three shown; a list of 5 shows "2". A list
            // of exactly 3, a shorter list or a null list hides the badge.
            if (content.getArticle_pic_list() != null && content.getArticle_pic_list().size() > 3) {
                remainCountView.setText(String.valueOf(content.getArticle_pic_list().size() - 3));
                remainCountView.setVisibility(View.VISIBLE);
            } else {
                remainCountView.setVisibility(View.GONE);
            }

            bindUser(content.getUser_data());
            // For pinned items the title is prefixed with a space and then gets the 置顶 tag, as in
            // the other list rows.
            if (content.getArticle_top() == 1) {
                SpannableString spannableString = new SpannableString(DialogFactory.newBuilder(" ").append(content.getArticle_title()).toString());
                AppUtils.addTag("置顶", spannableString, itemView.getContext());
                titleView.setText(spannableString);
            } else {
                titleView.setText(content.getArticle_title());
            }
            bindTags(content);
            bindFooter(content);
        }

        if (content instanceof Feed22011Bean) {
            // A hash id of "ab12" yields the tag "zhiyoushuoab12day".
            bindTrackTag(titleView, DialogFactory.newBuilder("zhiyoushuo").append(content.getArticle_hash_id()).append("day").toString());
            bindMore(more, (Feed22011Bean) content);
        }

        // This runs even when the content is null. Top padding is 8 dp, bottom padding is 6 dp and
        // there is no side padding. Any exception from these two steps is caught, so the bind
        // still completes.
        try {
            LoginHelper.limitTitleWidth(titleView, titleMaxWidth);
            titleView.setPadding(0, AppUtils.dpToPx(itemView.getContext(), 8), 0, AppUtils.dpToPx(itemView.getContext(), 6));
        } catch (Exception e) {
        }
    }

    public static class Wrapper22011 extends HolderBeanWrapper<Feed22011Bean> {

    }
}
