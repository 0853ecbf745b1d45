/*
 * Shows one feed card from a Feed12025Bean. onBindItem fills the title, an optional collection
 * count, a rounded picture, and the author's avatar and name. dispatch sends any item event to
 * RedirectRouter with the bean's article id, channel id and redirect data. initViews must run
 * before binding, as the constructor ensures, because onBindItem writes to the views it looks up.
 */
package com.privinia.zzkit.holders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.Feed12025Bean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;
import com.privinia.zzkit.holders.beans.UserDataBean;

import app.data.api.RedirectRouter;
import app.holder.item.BaseViewHolder;
import app.holder.item.ItemEvent;
import lib.common.base.image.ImageLoader;

public class Holder12025 extends BaseViewHolder<Feed12025Bean, String> {

    public ImageView picView;
    public TextView titleView;
    public ImageView avatarView;
    public ImageView medalView;
    public TextView nickNameView;
    public TextView collectView;
    public Group collectGroup;

    public Holder12025(ViewGroup parent) {
        super(parent, R.layout.holder_12025);
        initViews();
    }

    @Override
    public void dispatch(ItemEvent<Feed12025Bean, String> event) {
        FeedHolderBean rowsBean = event.data;
        if (rowsBean == null) {
            return;
        }
        // Casts the item view's context to Activity, so the holder must be inflated from an
        // Activity context or this throws ClassCastException.
        RedirectRouter.withParams(new RouterParams(rowsBean.getArticle_id(), rowsBean.getArticleChannelId()))
                .routeFromData(rowsBean.getRedirect_data(), (Activity) itemView.getContext());
    }

    public void initViews() {
        picView = itemView.findViewById(R.id.iv_pic);
        titleView = itemView.findViewById(R.id.tv_title);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        nickNameView = itemView.findViewById(R.id.tv_nick_name);
        medalView = itemView.findViewById(R.id.iv_medal);
        collectView = itemView.findViewById(R.id.tv_collect);
        collectGroup = itemView.findViewById(R.id.group_collect);
    }

    @Override
    public void onBindItem(Feed12025Bean theBean) {
        if (theBean == null)
            return;
        titleView.setText(theBean.getArticle_title());
        // A null or empty collection value hides the whole group rather than showing only the
        // suffix. Otherwise the value is shown with a fixed suffix appended, so "12" is displayed
        // as "12" plus that suffix.
        if (!TextUtils.isEmpty(theBean.getArticle_collection())) {
            collectGroup.setVisibility(View.VISIBLE);
            collectView.setText(theBean.getArticle_collection() + "收藏");
        } else {
            collectGroup.setVisibility(View.GONE);
        }
        // 图片
        ImageLoader.loadRoundImage(picView, theBean.getArticle_pic(), 3);
        // 头像与昵称
        if (theBean.getUser_data() != null) {
            UserDataBean userDataBean = theBean.getUser_data();
            // 头像
            ImageLoader.loadAvatar(avatarView, userDataBean.getAvatar());
            // 名称
            nickNameView.setText(userDataBean.getReferrals());
            // 徽章
            medalView.setVisibility(View.GONE);
        } else {
            // Clearing the avatar and name stops a recycled row from showing the previous item's
            // author when this item has no user data.
            avatarView.setImageDrawable(null);
            nickNameView.setText("");
        }

    }

    public static class Wrapper12025 extends HolderBeanWrapper<Feed12025Bean> {
    }
}
