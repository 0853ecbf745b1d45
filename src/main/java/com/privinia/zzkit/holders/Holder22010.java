/*
 * Binds a Feed22010Bean item into a row with one top image, a title, user data, tags and a footer.
 * onBindItem reads the wrapper's zz_content. Pinned items (article_top == 1) get the 置顶 tag added
 * to their title. The tracking tag and the more button are bound only when the content is a
 * Feed22010Bean. onItemEvent handles a single event code: it recolours the title as read and
 * routes through the item's redirect data from the hosting Activity.
 */
package com.privinia.zzkit.holders;

import android.app.Activity;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privinia.core.compat.wedget.RoundImageView;
import com.privinia.zzkit.base.R$color;
import com.privinia.zzkit.base.R$id;
import com.privinia.zzkit.base.R$layout;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.Feed22010Bean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import com.geetest.onelogin.app.AppUtils;
import app.holder.item.ItemEvent;
import app.data.api.RedirectRouter;
import lib.feed.holder.base.BaseViewHolder;
import lib.common.base.image.ImageLoader;
import app.util.view.helper.DialogFactory;

/**
 * 图文列表样式——仅图文
 */
public class Holder22010 extends BaseViewHolder<Feed22010Bean, Holder22010.Wrapper22010> {
    /**
     * Runs after the super constructor returns, so itemView already refers to this row's view.
     */
    public ImageView more = itemView.findViewById(R$id.more);

    public RoundImageView topImage;
    public TextView titleView;

    public Holder22010(ViewGroup viewGroup) {
        super(viewGroup, R$layout.holder_22010);
        topImage = itemView.findViewById(R$id.topImg);
        titleView = itemView.findViewById(R$id.title);
        // worthTag is inherited; this gives the base class the view from this layout.
        worthTag = itemView.findViewById(R$id.worthTag);
    }

    @Override
    public void onBindItem(Wrapper22010 item) {
        FeedHolderBean content = item.zz_content;

        // With null content nothing is bound here, and the instanceof check below fails too, so
        // the row keeps its previous contents.
        if (content != null) {
            ImageLoader.load(topImage, content.getArticle_pic());
            if (content.getArticle_top() == 1) {
                // The title gets one leading space before the tag is added; for example, "Sale"
                // becomes " Sale".
                SpannableString spannableString = new SpannableString(DialogFactory.newBuilder(" ").append(content.getArticle_title()).toString());
                AppUtils.addTag("置顶", spannableString, itemView.getContext());
                titleView.setText(spannableString);
            } else {
                titleView.setText(content.getArticle_title());
            }
            bindUser(content.getUser_data());
            bindTags(content);
            bindFooter(content);
        }

        if (content instanceof Feed22010Bean) {
            // The tag is "zhiyoushuo" plus the hash id plus "day"; a hash id of "ab12" gives
            // "zhiyoushuoab12day".
            bindTrackTag(titleView, DialogFactory.newBuilder("zhiyoushuo").append(content.getArticle_hash_id()).append("day").toString());
            bindMore(more, (Feed22010Bean)content);
        }
    }

    @Override
    public void onItemEvent(ItemEvent<Wrapper22010, String> itemEvent) {
        FeedHolderBean content = (Feed22010Bean) itemEvent.data.zz_content;
        // Only this event code is acted on; every other value is ignored.
        if (itemEvent.position == -424742686) {
            titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), R$color.title_read));
            // The title is recoloured before routing. The cast requires itemView's context to be
            // an Activity.
            RedirectRouter.withParams(new RouterParams(
                    content.getArticle_id(),
                    content.getArticleChannelId()))
                    .routeFromData(content.getRedirect_data(), (Activity) itemView.getContext());
        }
    }

    public static class Wrapper22010 extends HolderBeanWrapper<Feed22010Bean> {
    }
}
