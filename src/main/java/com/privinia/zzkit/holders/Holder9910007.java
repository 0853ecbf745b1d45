/*
 * Shows one Feed9910007Bean as a deal card with author, date, picture, title, price, a
 * struck-through original price and the first mall name, and routes one action to the article.
 * onBindItem resets the price colour on each bind before the sold-out and expired checks may grey
 * it. It then measures the price views to decide whether the original price fits beside the price.
 * initViews runs once from the constructor, after super has set itemView, and caches the views
 * that onBindItem uses.
 */
package com.privinia.zzkit.holders;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinia.zzkit.base.R$color;
import com.privinia.zzkit.base.R$id;
import com.privinia.zzkit.base.R$layout;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.Feed9910007Bean;

import com.geetest.onelogin.app.AppUtils;
import app.data.core.AppContextHolder;
import lib.common.base.image.ImageLoader;
import app.data.api.RedirectRouter;
import app.holder.item.BaseViewHolder;
import app.holder.item.ItemEvent;
import lib.common.ui.view.shape.CornerHelper;

public class Holder9910007 extends BaseViewHolder<Feed9910007Bean, String>{

    public ImageView avatarImage;
    public TextView nameView;
    public TextView dateView;

    public ImageView contentImage;
    public TextView titleView;
    public TextView priceView;
    public TextView originPriceView;
    public TextView mallView;

    public Holder9910007(ViewGroup parent) {
        super(parent, R$layout.holder_9910007);
        initViews();
    }

    @Override
    public void onBindItem(Feed9910007Bean data) {
        if (data == null) return;

        if (data.getUser_data() != null) {
            ImageLoader.loadImage(avatarImage, data.getUser_data().getAvatar());
            nameView.setText(data.getUser_data().getReferrals());
        } else {
            avatarImage.setImageDrawable(null);
            nameView.setText("");
        }
        dateView.setText(data.getPublishTime());
        ImageLoader.loadImage(contentImage, data.getArticle_pic());
        titleView.setText(data.getArticle_title());
        priceView.setText(data.getArticle_price());
        // The red colour is set on every bind, so a recycled view that was greyed for a sold-out
        // or expired item gets its normal colour back.
        priceView.setTextColor(itemView.getResources().getColor(R$color.textColorE62828));

        if (TextUtils.isEmpty(data.getOriginPrice())) {
            originPriceView.setVisibility(View.GONE);
        } else {
            originPriceView.setVisibility(View.VISIBLE);
            originPriceView.setText(data.getOriginPrice());
        }

        // The expired check runs after this one and overwrites its text, so an item that is both,
        // with price "99", shows "过期｜99".
        if (TextUtils.equals(data.getArticle_is_sold_out(), "1")) {
            priceView.setText(String.format("售罄｜%s", data.getArticle_price()));
            priceView.setTextColor(itemView.getResources().getColor(R$color.textColor999999));
        }

        if (TextUtils.equals(data.getArticle_is_timeout(), "1")) {
            priceView.setText(String.format("过期｜%s", data.getArticle_price()));
            priceView.setTextColor(itemView.getResources().getColor(R$color.textColor999999));
        }

        //测量一下，如果宽度够就显示，不够就不显示
        priceView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        originPriceView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Room left for the original price is the screen width minus the price width minus the
        // value AppUtils.dpToPx gives for 154. With a screen of 1080, a price 300 wide and 462 for
        // that value, 318 remains. An original price 200 wide is then shown, and one 318 or wider
        // is hidden.
        int saved = 0;
        saved += AppUtils.getScreenWidth(itemView.getContext());
        saved -= priceView.getMeasuredWidth();
        saved -= AppUtils.dpToPx(AppContextHolder.context, 154);

        // This check sets the final visibility of originPriceView, after the empty-text check
        // above.
        if (saved > originPriceView.getMeasuredWidth()) {
            originPriceView.setVisibility(View.VISIBLE);
        } else {
            originPriceView.setVisibility(View.GONE);
        }

        ImageLoader.loadImage(contentImage, data.getArticle_pic());

        // Only the first mall entry is shown. A null or empty list clears the text.
        if (data.getArticle_mall() != null && !data.getArticle_mall().isEmpty()) {
            mallView.setText(data.getArticle_mall().get(0).getArticle_title());
        } else {
            mallView.setText("");
        }
    }

    @Override
    public void dispatch(ItemEvent<Feed9910007Bean, String> event) {
        if(event.data == null) return;
        // Only action -424742686 routes, and it needs the item view's context to be an Activity
        // for the cast; other positions are ignored.
        switch (event.position) {
            case -424742686:
                RouterParams params = new RouterParams(event.data.getArticle_id(), event.data.getArticleChannelId());
                RedirectRouter.withParams(params).routeFromData(event.data.getRedirect_data(),(Activity) itemView.getContext());
                break;
        }
    }

    public void initViews() {
        itemView.setBackgroundColor(Color.WHITE);
        CornerHelper.setCorner(itemView, 6);
        avatarImage = itemView.findViewById(R$id.iv_avatar);
        nameView = itemView.findViewById(R$id.tv_name);
        dateView = itemView.findViewById(R$id.tv_date);
        contentImage = itemView.findViewById(R$id.iv_content);
        titleView = itemView.findViewById(R$id.tv_title);
        priceView = itemView.findViewById(R$id.tv_price);
        originPriceView = itemView.findViewById(R$id.tv_origin_price);
        // The strike-through flag is ORed into the existing paint flags, so they are kept. It is
        // set once here, so it lasts across every rebind.
        originPriceView.setPaintFlags(originPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mallView = itemView.findViewById(R$id.tv_mall);
    }
}
