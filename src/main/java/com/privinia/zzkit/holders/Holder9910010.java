/*
 * Binds one feed entry, a Feed9910010Bean, to a rounded white card. The card shows an author row,
 * interaction counts, up to three pictures with a total-count label, and a title. The constructor
 * inflates the layout, and initViews then caches every child view. onBindItem fills those views on
 * each bind and resets the ones whose data is missing, so a recycled card does not keep the
 * previous entry. dispatch reacts to only one event position and routes to the article's redirect
 * target.
 */
package com.privinia.zzkit.holders;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.Feed9910010Bean;

import app.data.api.RedirectRouter;
import lib.common.base.image.ImageLoader;
import app.ui.core.widget.outline.OutlineUtils;
import app.holder.item.BaseViewHolder;
import app.holder.item.ItemEvent;

/**
 * 图文文章
 */
public class Holder9910010 extends BaseViewHolder<Feed9910010Bean, String> {

    /**
     * Author row: avatar, display name and official-auth badge, all taken from the bean's user
     * data.
     */
    public ImageView avatarImage;
    public TextView nameText;
    public ImageView authIcon;

    /**
     * Interaction counts; the collection count is set but then hidden on every bind that has
     * interaction data.
     */
    public TextView collectNumText;
    public TextView commentNumText;
    public TextView favNumText;

    /**
     * Three picture slots plus a label showing the total picture count when there are more than
     * three.
     */
    public ImageView content1Image;
    public ImageView content2Image;
    public ImageView content3Image;
    public TextView sizeText;

    public TextView titleText;

    /**
     * initViews must run after super, because itemView only exists once the base constructor has
     * inflated the layout.
     */
    public Holder9910010(ViewGroup parent) {
        super(parent, R.layout.holder_9910010);
        initViews();
    }

    /**
     * Ignores events without data, and any position other than the single handled value.
     */
    @Override
    public void dispatch(ItemEvent<Feed9910010Bean, String> event) {
        if (event.data == null) {
            return;
        }
        switch (event.position) {
            case -424742686:
                // Builds the route parameters from the article id and channel id, then lets the
                // router resolve the bean's redirect data. The cast requires the holder's context
                // to be an Activity.
                RouterParams params = new RouterParams(event.data.getArticle_id(), event.data.getArticleChannelId());
                RedirectRouter.withParams(params).routeFromData(event.data.getRedirect_data(), (Activity) itemView.getContext());
                break;
        }
    }

    public void initViews() {
        // Background and a 6f corner radius are applied once here, not per bind, because they do
        // not depend on the data.
        itemView.setBackgroundColor(Color.WHITE);
        OutlineUtils.setRoundCornersWhenLaidOut(itemView, 6f);
        avatarImage = itemView.findViewById(R.id.iv_avatar);
        nameText = itemView.findViewById(R.id.tv_name);
        authIcon = itemView.findViewById(R.id.iv_auth);

        collectNumText = itemView.findViewById(R.id.collectNum);
        commentNumText = itemView.findViewById(R.id.commentNum);
        favNumText = itemView.findViewById(R.id.favNum);

        content1Image = itemView.findViewById(R.id.iv_content1);
        content2Image = itemView.findViewById(R.id.iv_content2);
        content3Image = itemView.findViewById(R.id.iv_content3);
        sizeText = itemView.findViewById(R.id.tv_size);

        titleText = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void onBindItem(Feed9910010Bean data) {
        if (data == null) {
            return;
        }
        // Without user data, all three author views are cleared, so a recycled card shows no stale
        // author.
        if (data.getUser_data() != null) {
            ImageLoader.load(avatarImage, data.getUser_data().getAvatar());
            nameText.setText(data.getUser_data().getReferrals());
            ImageLoader.load(authIcon, data.getUser_data().getOfficial_auth_icon());
        } else {
            avatarImage.setImageDrawable(null);
            nameText.setText("");
            authIcon.setImageDrawable(null);
        }
        // Without interaction data, only the fav and comment texts are reset.
        if (data.getArticle_interaction() != null) {
            collectNumText.setText(data.getArticle_interaction().getArticle_collection());
            collectNumText.setVisibility(View.GONE);
            favNumText.setText(data.getArticle_interaction().getArticle_rating());
            commentNumText.setText(data.getArticle_interaction().getArticle_comment());
        } else {
            favNumText.setText("");
            commentNumText.setText("");
        }
        // The image views and size label are cleared first, so with fewer than three pictures a
        // recycled item's pictures are not shown.
        content1Image.setImageDrawable(null);
        content2Image.setImageDrawable(null);
        content3Image.setImageDrawable(null);
        sizeText.setVisibility(View.GONE);
        if (data.getArticle_pic_list() != null) {
            // Pictures load only when there are at least three; with 0 to 2 pictures, all three
            // slots stay blank from the reset above.
            if (data.getArticle_pic_list().size() >= 3) {
                ImageLoader.load(content1Image, data.getArticle_pic_list().get(0));
                ImageLoader.load(content2Image, data.getArticle_pic_list().get(1));
                ImageLoader.load(content3Image, data.getArticle_pic_list().get(2));
                // The label shows the full list size, not the extra count: 5 pictures load slots 0
                // to 2 and the label reads "5".
                if (data.getArticle_pic_list().size() > 3) {
                    sizeText.setVisibility(View.VISIBLE);
                    sizeText.setText(String.valueOf(data.getArticle_pic_list().size()));
                } else {
                    sizeText.setVisibility(View.GONE);
                }
            }
        }
        // The title is set on every non-null bind, with no check on its value.
        titleText.setText(data.getArticle_title());
    }
}
