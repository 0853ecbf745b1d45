/*
 * Binds a Feed22012Bean item into a row with a top image, a title, an optional subtitle, user
 * data, tags, a footer and a collection count. bindCommon fills the parts that any FeedHolderBean
 * provides. onBindItem then adds the collection count, subtitle, more button and tracking tag, but
 * only for Feed22012Bean content. onItemEvent recolours the title as read and routes through the
 * item's redirect data.
 */
package com.privinia.zzkit.holders;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privinia.core.compat.wedget.RoundImageView;
import com.privinia.zzkit.base.R$color;
import com.privinia.zzkit.base.R$drawable;
import com.privinia.zzkit.base.R$id;
import com.privinia.zzkit.base.R$layout;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.Feed22012Bean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import com.geetest.onelogin.app.AppUtils;
import app.holder.item.ItemEvent;
import app.data.api.RedirectRouter;
import lib.feed.holder.base.BaseViewHolder;
import lib.common.base.image.ImageLoader;
import app.util.view.helper.DialogFactory;

public class Holder22012 extends BaseViewHolder<Feed22012Bean, Holder22012.Wrapper22012> {

    public ImageView more = itemView.findViewById(R$id.more);

    public TextView subtitleView;
    public TextView titleView;
    public RoundImageView topImage;

    public Holder22012(ViewGroup parent) {
        super(parent, R$layout.holder_22012);
        subtitleView = itemView.findViewById(R$id.subTitle);
        // collectionView is inherited. The drawable goes in the left slot, and the zeros leave the
        // top, right and bottom slots empty.
        collectionView.setCompoundDrawablesWithIntrinsicBounds(R$drawable.icon_favorite_pinglun,0,0,0);
        topImage = itemView.findViewById(R$id.topImg);
        titleView = itemView.findViewById(R$id.title);
    }

    @Override
    public void onBindItem(Wrapper22012 item) {
        FeedHolderBean content = item.zz_content;
        bindCommon(content);
        if (content instanceof Feed22012Bean) {
            Feed22012Bean rawItem = (Feed22012Bean) content;
            // With no interaction data, the collection text keeps whatever it showed before.
            if (rawItem.getArticle_interaction() != null) {
                collectionView.setText(rawItem.getArticle_interaction().getArticle_collection());
            }

            // TextUtils.isEmpty treats null and "" alike, so both hide the subtitle, and GONE also
            // releases its space.
            if (TextUtils.isEmpty(content.getArticle_subtitle())) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setText(content.getArticle_subtitle());
                subtitleView.setVisibility(View.VISIBLE);
            }

            bindMore(more, rawItem);
            // The prefix here is "article"; a hash id of "ab12" gives "articleab12day".
            bindTrackTag(titleView, DialogFactory.newBuilder("article").append(content.getArticle_hash_id()).append("day").toString());
        }
    }

    /**
     * Does nothing for null content. The top image uses loading_image_wide_default for both
     * drawable arguments, and pinned titles get the 置顶 tag after a leading space.
     */
    public void bindCommon(FeedHolderBean content) {
        if (content != null) {
            ImageLoader.load(topImage, content.getArticle_pic(),
                    R$drawable.loading_image_wide_default, R$drawable.loading_image_wide_default);
            bindUser(content.getUser_data());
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
    }

    @Override
    public void onItemEvent(ItemEvent<Wrapper22012, String> itemEvent) {
        FeedHolderBean content = itemEvent.data.zz_content;

        // Only this event code is handled. The cast requires an Activity context.
        if (itemEvent.position == -424742686) {
            titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), R$color.title_read));
            RedirectRouter.withParams(new RouterParams(
                            content.getArticle_id(),
                            content.getArticleChannelId()))
                    .routeFromData(content.getRedirect_data(), (Activity) itemView.getContext());
        }
    }

    public static class Wrapper22012 extends HolderBeanWrapper<Feed22012Bean> {
    }
}
