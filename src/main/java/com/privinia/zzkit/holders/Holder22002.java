/*
 * Binds a Feed22002Bean article item and reacts to its clicks. The constructor finds the subtitle
 * and more views and gives the collection view a left icon; onBindItem copies the bean's fields
 * into the views and tags the title for tracking. onItemEvent handles two action codes: -424742686
 * marks the title read and opens the item's redirect, -4347623 shows the more dialog.
 */
package com.privinia.zzkit.holders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.Feed22002Bean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import app.holder.item.ItemEvent;
import app.core.holder.base.BaseHolder;
import lib.feed.holder.base.BaseViewHolder;
import app.data.api.RedirectRouter;
import app.util.view.helper.DialogFactory;

public class Holder22002 extends BaseHolder<Feed22002Bean, Holder22002.Wrapper22002> {

    /**
     * Holds the bean in zz_content; the empty subclass only fixes the generic type.
     */
    public static class Wrapper22002 extends HolderBeanWrapper<Feed22002Bean> {
    }
    public TextView subtitle;
    public ImageView more;


    public Holder22002(ViewGroup parent) {
        super(parent);
        subtitle = itemView.findViewById(R.id.subTitle);
        more = itemView.findViewById(R.id.more);
        ((BaseViewHolder) this).collectionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_favorite_pinglun, 0, 0, 0);
    }

    @Override
    public void onBindItem(Wrapper22002 wrapper) {
        // A missing wrapper or bean returns before touching any view, so the views keep their
        // earlier content.
        if (wrapper == null) {
            return;
        }
        Feed22002Bean bean = wrapper.zz_content;
        if (bean == null) {
            return;
        }
        bindContent(bean);
        // Without interaction data the collection view keeps its previous text.
        if (bean.getArticle_interaction() != null) {
            ((BaseViewHolder) this).collectionView.setText(bean.getArticle_interaction().getArticle_collection());
        }
        // A null or empty subtitle hides the view; VISIBLE is set again on the other path because
        // an earlier bind may have hidden it.
        if (TextUtils.isEmpty(bean.getArticle_subtitle())) {
            subtitle.setVisibility(View.GONE);
        } else {
            subtitle.setText(bean.getArticle_subtitle());
            subtitle.setVisibility(View.VISIBLE);
        }

        bindMore(more, bean);
        // The tracking tag joins "article", the item's hash id and "day" through the builder.
        bindTrackTag(title, DialogFactory.newBuilder("article")
                .append(bean.getArticle_hash_id())
                .append("day").toString());
    }

    @Override
    public void onItemEvent(ItemEvent<Wrapper22002, String> actionEvent) {
        if (actionEvent.position == -424742686) {
            // The title turns to the read color before routing, so it changes even if routing then
            // fails.
            title.setTextColor(ContextCompat.getColor(title.getContext(), R.color.title_read));
            try {
                // Any failure, such as a context that is not an Activity or a null zz_content, is
                // printed and swallowed.
                RedirectRouter.withParams(new RouterParams(actionEvent.data.zz_content.getArticle_id(), actionEvent.data.zz_content.getArticleChannelId())).routeFromData(actionEvent.data.zz_content.getRedirect_data(), (Activity) itemView.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (actionEvent.position == -4347623) {
            try {
                showMoreDialog(getHostContext(), actionEvent.data.zz_content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
