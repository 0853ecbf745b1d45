/*
 * Shows one Feed9910008Bean as a white rounded card with author, verification icon, interaction
 * counts, picture, an optional play icon and title, and opens the article for one action in
 * dispatch. The constructor passes the layout to BaseViewHolder and then runs initViews, which
 * caches the views from itemView. onBindItem fills those views on each bind, and dispatch builds
 * RouterParams from the bean carried by the event.
 */
package com.privinia.zzkit.holders;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinia.zzkit.base.R$id;
import com.privinia.zzkit.base.R$layout;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.Feed9910008Bean;

import lib.common.base.image.ImageLoader;
import app.data.api.RedirectRouter;
import app.holder.item.BaseViewHolder;
import app.holder.item.ItemEvent;
import lib.common.ui.view.shape.CornerHelper;

public class Holder9910008 extends BaseViewHolder<Feed9910008Bean, String>{
    public ImageView avatarImage;
    public ImageView authIcon;
    public TextView nameView;
    public TextView collectView;
    public TextView favView;
    public TextView commentView;

    public ImageView contentImage;
    public ImageView playIcon;
    public TextView titleView;

    public Holder9910008(ViewGroup parent) {
        super(parent, R$layout.holder_9910008);
        initViews();
    }

    @Override
    public void onBindItem(Feed9910008Bean data) {
        // A null bean returns early and the card keeps the previous item's content.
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
        // The counts are filled only when interaction data exists. Otherwise the counts are
        // cleared.
        if(data.getArticle_interaction() != null){
            collectView.setText(data.getArticle_interaction().getArticle_collection());
            // collectView receives its count and is then hidden; the else branch changes only its
            // text, not its visibility.
            collectView.setVisibility(View.GONE);
            favView.setText(data.getArticle_interaction().getArticle_rating());
            commentView.setText(data.getArticle_interaction().getArticle_comment());
        } else {
            collectView.setText("");
            favView.setText("");
            commentView.setText("");
        }
        ImageLoader.loadImage(contentImage, data.getArticle_pic());
        // TextUtils.equals is false when the value is null, so the play icon shows only for the
        // exact string "1". Both branches set visibility, so a recycled card does not keep the
        // icon from a video item.
        if(TextUtils.equals(data.getIsVideo(),"1")){
            playIcon.setVisibility(View.VISIBLE);
        }else{
            playIcon.setVisibility(View.GONE);
        }
        titleView.setText(data.getArticle_title());
    }

    public void initViews() {
        itemView.setBackgroundColor(Color.WHITE);
        CornerHelper.setCorner(itemView, 6);
        avatarImage = itemView.findViewById(R$id.iv_avatar);
        nameView = itemView.findViewById(R$id.tv_name);
        // Each id must exist in the holder_9910008 layout, or the field stays null and onBindItem
        // throws on it.
        authIcon = itemView.findViewById(R$id.iv_auth);
        collectView = itemView.findViewById(R$id.collectNum);
        commentView = itemView.findViewById(R$id.commentNum);
        favView = itemView.findViewById(R$id.favNum);
        contentImage = itemView.findViewById(R$id.iv_content);
        playIcon = itemView.findViewById(R$id.iv_play);
        titleView = itemView.findViewById(R$id.tv_title);
    }

    @Override
    public void dispatch(ItemEvent<Feed9910008Bean, String> event) {
        if(event.data == null) return;
        switch (event.position) {
            // The one handled action builds RouterParams from the article and channel ids and
            // needs the item view's context to be an Activity; any other position does nothing.
            case -424742686:
                RouterParams params = new RouterParams(event.data.getArticle_id(), event.data.getArticleChannelId());
                RedirectRouter.withParams(params).routeFromData(event.data.getRedirect_data(),(Activity) itemView.getContext());
                break;
        }
    }
}
