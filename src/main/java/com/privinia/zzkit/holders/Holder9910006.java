/*
 * Shows one Feed9910006Bean as a white rounded card with an avatar, a name, a date, a picture and
 * a title, and opens the article when one action reaches dispatch. The constructor passes the
 * layout to BaseViewHolder and then runs initViews, which reads itemView and so has to come after
 * super. onBindItem writes the bean into the cached views on each bind, and dispatch builds the
 * route from event.data.
 */
package com.privinia.zzkit.holders;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinia.zzkit.base.R$id;
import com.privinia.zzkit.base.R$layout;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.Feed9910006Bean;

import lib.common.base.image.ImageLoader;
import app.data.api.RedirectRouter;
import app.holder.item.BaseViewHolder;
import app.holder.item.ItemEvent;
import lib.common.ui.view.shape.CornerHelper;

public class Holder9910006 extends BaseViewHolder<Feed9910006Bean, String>{
    public ImageView avatarImage;
    public TextView nameView;
    public TextView dateView;

    public ImageView contentImage;
    public TextView titleView;

    public Holder9910006(ViewGroup parent) {
        super(parent, R$layout.holder_9910006);
        initViews();
    }

    @Override
    public void onBindItem(Feed9910006Bean data) {
        // A null bean returns early, so every view keeps whatever the previous bind put there.
        if (data == null) return;
        // Without user data the avatar and name are cleared, so a recycled view does not keep the
        // previous item's values.
        if (data.getUser_data() != null) {
            ImageLoader.loadImage(avatarImage, data.getUser_data().getAvatar());
            nameView.setText(data.getUser_data().getReferrals());
        } else {
            avatarImage.setImageDrawable(null);
            nameView.setText(null);
        }
        dateView.setText(data.getPublishTime());
        ImageLoader.loadImage(contentImage, data.getArticle_pic());
        titleView.setText(data.getArticle_title());
    }

    public void initViews() {
        itemView.setBackgroundColor(Color.WHITE);
        CornerHelper.setCorner(itemView, 6);
        // These lookups assume the layout holds each id; a missing id leaves a null field that
        // onBindItem would then dereference.
        avatarImage = itemView.findViewById(R$id.iv_avatar);
        nameView = itemView.findViewById(R$id.tv_name);
        dateView = itemView.findViewById(R$id.tv_date);
        contentImage = itemView.findViewById(R$id.iv_content);
        titleView = itemView.findViewById(R$id.tv_title);
    }

    @Override
    public void dispatch(ItemEvent<Feed9910006Bean, String> event) {
        if(event.data == null) return;
        // Only action code -424742686 is handled; any other position does nothing.
        switch (event.position) {
            case -424742686:
                RouterParams params = new RouterParams(event.data.getArticle_id(), event.data.getArticleChannelId());
                // The cast requires the item view's context to be an Activity, or it throws
                // ClassCastException.
                RedirectRouter.withParams(params).routeFromData(event.data.getRedirect_data(),(Activity) itemView.getContext());
                break;
        }
    }
}
