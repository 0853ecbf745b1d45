/*
 * Feed holder for Feed22001Bean cards: onBindItem fills the shared content views, the more button
 * and a tracking tag, and onItemEvent answers the action codes set up by its binding class.
 */
package com.privinia.zzkit.holders;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.Feed22001Bean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import app.core.holder.base.BaseHolder;
import app.data.api.RedirectRouter;
import app.holder.item.ItemEvent;
import app.util.view.helper.DialogFactory;

/**
 * Article card 22001: cover, title, author, tags and counts; a tap opens the article.
 */
public class Holder22001 extends BaseHolder<Feed22001Bean, Holder22001.Wrapper22001> {

    public static class Wrapper22001 extends HolderBeanWrapper<Feed22001Bean> {
    }

    public ImageView more;

    public Holder22001(ViewGroup parent) {
        super(parent);
        // Null when the layout has no R.id.more; the binding skips a null view.
        more = itemView.findViewById(R.id.more);
    }

    @Override
    public void onBindItem(Wrapper22001 wrapper) {
        // A null wrapper or content returns early without clearing anything, so the views keep
        // whatever an earlier bind put there.
        if (wrapper == null || wrapper.zz_content == null) {
            return;
        }
        bindContent(wrapper.zz_content);
        bindMore(more, wrapper.zz_content);
        bindTrackTag(title, DialogFactory.newBuilder("article").append(wrapper.zz_content.getArticle_hash_id()).append("day").toString());
    }

    @Override
    public void onItemEvent(ItemEvent<Wrapper22001, String> actionEvent) {
        if (actionEvent.position == -424742686) {
            // Marks the title as read before leaving the page.
            title.setTextColor(ContextCompat.getColor(title.getContext(), R.color.title_read));
            // Passes the article id and channel along with the redirect; the item's context is
            // cast to Activity, so the holder must sit in a view created from an Activity.
            RedirectRouter.withParams(new RouterParams(actionEvent.data.zz_content.getArticle_id(), actionEvent.data.zz_content.getArticleChannelId())).routeFromData(actionEvent.data.zz_content.getRedirect_data(), (Activity) itemView.getContext());
        } else if (actionEvent.position == -4347623) {
            showMoreDialog(getHostContext(), actionEvent.data.zz_content);
        }
    }
}
