/*
 * Shows one Feed9910009Bean as a white rounded card with author, verification icon, interaction
 * counts, picture and title, and opens the article for one action in dispatch. The constructor
 * passes the layout to BaseViewHolder, then initViews caches the child views from itemView.
 * onBindItem copies the bean into them on every bind, and dispatch routes using the bean in the
 * event.
 */
package com.privinia.zzkit.holders;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinia.zzkit.base.R$id;
import com.privinia.zzkit.base.R$layout;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.Feed9910009Bean;

import lib.common.base.image.ImageLoader;
import app.data.api.RedirectRouter;
import app.holder.item.BaseViewHolder;
import app.holder.item.ItemEvent;
import lib.common.ui.view.shape.CornerHelper;

public class Holder9910009 extends BaseViewHolder<Feed9910009Bean, String>{
    public ImageView avatarImage;
    public ImageView authIcon;
    public TextView nameView;
    public TextView collectView;
    public TextView favView;
    public TextView commentView;

    public ImageView contentImage;
    public TextView titleView;

    public Holder9910009(ViewGroup parent) {
        super(parent, R$layout.holder_9910009);
        initViews();
    }

    @Override
    public void onBindItem(Feed9910009Bean data) {
        // A null bean returns early, leaving the previous item's values in place.
        if (data == null) return;
        // Without user data the avatar, name and auth icon are cleared, so a recycled view does not
        // keep the previous item's values.
        if (data.getUser_data() != null) {
            ImageLoader.loadImage(avatarImage, data.getUser_data().getAvatar());
            nameView.setText(data.getUser_data().getReferrals());
            ImageLoader.loadImage(authIcon, data.getUser_data().getOfficial_auth_icon());
        } else {
            avatarImage.setImageDrawable(null);
            nameView.setText("");
            authIcon.setImageDrawable(null);
        }
        // The counts are filled only when interaction data exists. Otherwise they are cleared.
        if(data.getArticle_interaction() != null){
            collectView.setText(data.getArticle_interaction().getArticle_collection());
            favView.setText(data.getArticle_interaction().getArticle_rating());
            // favView gets the rating and is then hidden. The else branch below clears collectView
            // and commentView but leaves favView's text and visibility as they were.
            favView.setVisibility(View.GONE);
            commentView.setText(data.getArticle_interaction().getArticle_comment());
        } else {
            collectView.setText("");
            commentView.setText("");
        }
        ImageLoader.loadImage(contentImage, data.getArticle_pic());
        titleView.setText(data.getArticle_title());
    }


    @Override
    public void dispatch(ItemEvent<Feed9910009Bean, String> event) {
        if(event.data == null) return;
        switch (event.position) {
            // Only action -424742686 is routed; other positions are ignored.
            case -424742686:
                RouterParams params = new RouterParams(event.data.getArticle_id(), event.data.getArticleChannelId());
                // The cast requires the item view's context to be an Activity.
                RedirectRouter.withParams(params).routeFromData(event.data.getRedirect_data(),(Activity) itemView.getContext());
                break;
        }
    }
    public void initViews() {
        itemView.setBackgroundColor(Color.WHITE);
        CornerHelper.setCorner(itemView, 6);
        avatarImage = itemView.findViewById(R$id.iv_avatar);
        nameView = itemView.findViewById(R$id.tv_name);
        authIcon = itemView.findViewById(R$id.iv_auth);
        collectView = itemView.findViewById(R$id.collectNum);
        commentView = itemView.findViewById(R$id.commentNum);
        // Each id must exist in the holder_9910009 layout, or onBindItem dereferences a null
        // field.
        favView = itemView.findViewById(R$id.favNum);
        contentImage = itemView.findViewById(R$id.iv_content);
        titleView = itemView.findViewById(R$id.tv_title);
    }
}
