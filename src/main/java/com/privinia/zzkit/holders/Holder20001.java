/*
 * Binds a two-column product feed card from the Feed20001Bean inside a Wrapper20001 and handles
 * its clicks. The constructor derives pixel budgets from the screen width, looks up the views and
 * strikes through the original-price text. onBindItem then fills the corner tag, mall name, title
 * read state, up to two article tags, the price line and the worth and comment counts. It spends
 * the width budgets to decide which tags fit and whether the original price fits. dispatch
 * receives clicks keyed by action id: one key routes to the article through RedirectRouter, and
 * the v_more key goes to onItemEvent.
 */
package com.privinia.zzkit.holders;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.RedirData;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.ArticleMall;
import com.privinia.zzkit.holders.beans.ArticleTag;
import com.privinia.zzkit.holders.beans.BaseFentarelBean;
import com.privinia.zzkit.holders.beans.Feed20001Bean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import java.util.List;

import com.geetest.onelogin.app.AppUtils;

import app.data.api.RedirectRouter;
import app.holder.item.BaseViewHolder;
import app.holder.item.ItemEvent;
import lib.common.base.image.ImageLoader;
import app.core.user.login.LoginHelper;

public class Holder20001 extends BaseViewHolder<Holder20001.Wrapper20001, String> {

    public ImageView picView;

    public TextView tagView;

    public View v_more;

    public TextView mallView;
    public TextView titleView;
    public LinearLayout tipsLayout;

    /**
     * The body is empty here, so v_more clicks have no effect unless a subclass overrides this
     * method. dispatch passes getItemPosition() and the row's Feed20001Bean.
     */
    public void onItemEvent(int postion, FeedHolderBean feed20001Bean) {

    }

    public ImageView newUserIconView;
    public TextView priceTagView;
    public TextView userPriceView;
    public TextView subTitleView;
    public TextView originPriceView;
    public TextView commentView;
    public TextView worthView;
    public View valueRateView;
    /**
     * Width of one card column in pixels, set in the constructor. onBindItem compares it against
     * the price line to decide whether the original price fits.
     */
    public int contentWidth;
    /**
     * Pixel budget for the article tag row. It is the column value less a further 20 before dip2px
     * conversion, and onBindItem uses it up tag by tag.
     */
    public int tagMaxWidth;
    /**
     * The constructor replaces the initializer value 26 with 26 converted through dip2px.
     * onBindItem holds this amount back when fitting the original price.
     */
    public int tagSpacing = 26;

    public Holder20001(ViewGroup parent) {
        super(parent, R.layout.holder_20001);
        // Example: a screen width of 360 gives (360 - 12 - 10 - 12) / 2 = 163 for the column and
        // 163 - 20 = 143 for the tags. Each value is then converted by dip2px into contentWidth
        // and tagMaxWidth.
        int screenW = AppUtils.getScreenWidth(itemView.getContext());
    /*
     * holder/div
     * 12/10/12
     * 2个元素
     */
        contentWidth = AppUtils.dip2px(itemView.getContext(), (screenW - 12 - 10 - 12) / 2.0f);
        tagMaxWidth = AppUtils.dip2px(itemView.getContext(), (screenW - 12 - 10 - 12) / 2.0f - 10 - 10);
        tagSpacing = AppUtils.dip2px(itemView.getContext(), 26f);
        picView = itemView.findViewById(R.id.iv_pic);
        tagView = itemView.findViewById(R.id.tv_tag);
        v_more = itemView.findViewById(R.id.v_more);
        mallView = itemView.findViewById(R.id.tv_mall);
        titleView = itemView.findViewById(R.id.tv_title);
        tipsLayout = itemView.findViewById(R.id.ln_tips);
        itemView.findViewById(R.id.cl_container_price);
        newUserIconView = itemView.findViewById(R.id.iv_new_user_price);
        priceTagView = itemView.findViewById(R.id.tv_price_tag);
        userPriceView = itemView.findViewById(R.id.tv_user_price);
        subTitleView = itemView.findViewById(R.id.tv_sub_title);
        originPriceView = itemView.findViewById(R.id.tv_user_origin_price);
        commentView = itemView.findViewById(R.id.tv_comment);
        valueRateView = itemView.findViewById(R.id.v_value_rate);
        worthView = itemView.findViewById(R.id.tv_zhi);
        //原价加删除
        originPriceView.setPaintFlags(originPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 需要在子类中实现 Item 事件的处理逻辑
     *
     * @param event Item 事件类
     */
    @Override
    public void dispatch(ItemEvent<Wrapper20001, String> event) {
        // The action id arrives in event.position and selects the branch. event.data and its
        // zz_content are dereferenced without a null check, so the event must carry a wrapper with
        // content.
        final Feed20001Bean data = event.data.zz_content;
        final int key = event.position;
        if (key == -424742686) {
            // content click: mark the title as read and open the article
            titleView.setTextColor(titleView.getResources().getColor(R.color.title_read));
            if (data.getRedirect_data() != null) {
                StringBuilder stringBuilder = new StringBuilder();
                if (data.getPic_bottom_text() != null && "newborn_zone".equals(data.getPic_bottom_text().getType())) {
                    stringBuilder.append(String.format("新人价：%s", data.getArticle_subtitle())).append(",");
                }
                RedirectRouter.withParams(new RouterParams(data.getArticle_id(), data.getArticleChannelId()))
                        .routeFromData(data.getRedirect_data(), (Activity) itemView.getContext());
            }
        } else if (key == -4347623) {
            // click on v_more
            onItemEvent(getItemPosition(), event.data.zz_content);
        }
    }

    @Override
    public void onBindItem(Wrapper20001 theBean) {
        if (theBean == null)
            return;
        final Feed20001Bean data = theBean.zz_content;
        if (data == null)
            return;
        ImageLoader.loadImage(picView, data.getArticle_pic(), R.drawable.img_placeholder_489_white_saas, R.drawable.img_placeholder_489_white_saas);
        boolean newUser = false;
        boolean isVipNewUser = false;
        String pic_bottom_text = "";
        // Only the newborn_zone and vip_allowance types set a flag and label text. Any other type
        // leaves both flags false and the label empty, which hides the corner tag unless the card
        // is pinned.
        if (data.getPic_bottom_text() != null) {

            BaseFentarelBean.PicBottomTextBean pic_bottom_textBean = data.getPic_bottom_text();
            String type = pic_bottom_textBean.getType();
            if ("newborn_zone".equals(type)) {
                newUser = true;
                pic_bottom_text = pic_bottom_textBean.getText();
            } else if ("vip_allowance".equals(type)) {
                isVipNewUser = true;
                pic_bottom_text = pic_bottom_textBean.getText();
            }
        }
        // Pinned takes priority: when article_top is 1, the fixed label and its background are
        // shown even for newcomer or VIP cards, and their label text is not used.
        if (data.getArticle_top() == 1) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText("置顶");
            tagView.setBackgroundResource(R.drawable.top_b4e62828_corner3_bg);
        } else if (newUser || isVipNewUser) {
            if (!TextUtils.isEmpty(pic_bottom_text)) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(pic_bottom_text);
                tagView.setBackgroundResource(R.drawable.bg_ads_tag);
            } else {
                tagView.setVisibility(View.GONE);
            }
        } else {
            tagView.setVisibility(View.GONE);
        }

        String mallName = "";
        // Only the first mall entry is shown. A null or empty list writes an empty string, so a
        // recycled view loses the old mall name.
        if ((data.getArticle_mall() != null) && data.getArticle_mall().size() > 0) {
            mallName = ((ArticleMall) data.getArticle_mall().get(0)).getArticle_title();
        }
        mallView.setText(mallName);
        titleView.setText(data.getArticle_title());
        //已读状态
        final Context context = itemView.getContext();
        final TextView textView = titleView;
        final RedirData redirectData = data.getRedirect_data();
        // LoginHelper.isRead on the redirect data decides the title colour. With no redirect data,
        // the title keeps whatever colour it had last.
        if (redirectData != null) {
            boolean readStatus = LoginHelper.isRead(redirectData);
            if (readStatus) {
                textView.setTextColor(context.getResources().getColor(R.color.title_read));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.color333));
            }
        }

        if (data.getArticle_tag() != null && !data.getArticle_tag().isEmpty()) {
            tipsLayout.setVisibility(View.VISIBLE);
            // At most the first two tags are considered; a list of five yields elements 0 and 1.
            List<ArticleTag> mList = data.getArticle_tag().subList(0, Math.min(2, data.getArticle_tag().size()));
            int canUsedWidth = tagMaxWidth;
            try {
                LayoutInflater localLayoutInflater = LayoutInflater.from(tipsLayout.getContext());
                // Removes the tags from the previous binding before adding new ones, so recycled
                // rows do not build up extra tags.
                this.tipsLayout.removeAllViews();
                if (mList != null && mList.size() != 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        View localView = localLayoutInflater.inflate(R.layout.holder_center_tag, null);
                        TextView tagView = localView.findViewById(R.id.tv_tag);
                        ArticleTag tagBean = mList.get(i);
                        if (tagBean != null) {
                            if (1 == tagBean.getIs_highlighted()) {
                                tagView.setTextColor(ContextCompat.getColor(tipsLayout.getContext(), R.color.product_color));
                                tagView.setBackgroundResource(R.drawable.worth_tag_orange);
                            } else {
                                tagView.setTextColor(ContextCompat.getColor(tipsLayout.getContext(), R.color.color666));
                                tagView.setBackgroundResource(R.drawable.holder_tag_bg_grey);
                            }
                            tagView.setText(tagBean.getArticle_title());
                            // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth returns
                            // the tag's natural width before the tag is added.
                            localView.measure(0, 0);
                            int viewWidth = localView.getMeasuredWidth();
                            // Tags are placed left to right while they fit the remaining budget.
                            // Example: with a budget of 300 and tags 120 and 200 wide, the first
                            // is added, 180 remains, and the loop stops at the second. If the
                            // first tag alone exceeds the budget, the whole row is hidden.
                            if (viewWidth > canUsedWidth) {
                                if (i == 0) {
                                    tipsLayout.setVisibility(View.GONE);
                                }
                                break;
                            }
                            tipsLayout.addView(localView);
                            canUsedWidth -= viewWidth;
                        }
                    }
                }
            } catch (Exception localException2) {
                localException2.printStackTrace();
            }
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
        if (data.getArticle_interest() != null && data.getArticle_interest().getIs_not_interest() == 1) {
            v_more.setVisibility(View.VISIBLE);
        } else {
            v_more.setVisibility(View.GONE);
        }

        // Sums the measured widths of whatever occupies the second line ahead of the original
        // price, so the space left for that price can be computed below.
        int line2ViewWidth = 0;
        // The price line has three layouts. Newcomer shows the icon plus the subtitle as a
        // highlighted price. VIP shows an optional price tag plus a bold price. The default shows
        // only the subtitle, hidden when empty.
        if (newUser) {
            subTitleView.setVisibility(View.GONE);
            newUserIconView.setVisibility(View.VISIBLE);
            priceTagView.setVisibility(View.GONE);
            userPriceView.setVisibility(View.VISIBLE);
            ImageLoader.loadResource(newUserIconView, R.drawable.ic_newcomer_price, 2, 5);
            userPriceView.setTextColor(ContextCompat.getColor(userPriceView.getContext(), R.color.product_color));
            userPriceView.setBackgroundResource(R.drawable.bg_right_corner_ffeded_3dp);
            // Both price branches set the typeface, so a recycled view does not carry bold over
            // from a VIP card.
            userPriceView.setTypeface(null, Typeface.NORMAL);
            userPriceView.setText(data.getArticle_subtitle());
            newUserIconView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            userPriceView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            line2ViewWidth += newUserIconView.getMeasuredWidth() + userPriceView.getMeasuredWidth();
        } else if (isVipNewUser) {
            subTitleView.setVisibility(View.GONE);
            newUserIconView.setVisibility(View.GONE);

            userPriceView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(data.getPrice_tag())) {
                priceTagView.setVisibility(View.GONE);
            } else {
                priceTagView.setVisibility(View.VISIBLE);
                priceTagView.setText(data.getPrice_tag());
                priceTagView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                line2ViewWidth += priceTagView.getMeasuredWidth();
            }

            userPriceView.setTextColor(ContextCompat.getColor(userPriceView.getContext(), R.color.dark_blue));
            userPriceView.setBackgroundResource(R.drawable.bg_right_corner_ffe1ce_3dp);
            userPriceView.setTypeface(null, Typeface.BOLD);
            userPriceView.setText(data.getArticle_subtitle());
            userPriceView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            line2ViewWidth += userPriceView.getMeasuredWidth();
        } else {
            newUserIconView.setVisibility(View.GONE);
            priceTagView.setVisibility(View.GONE);
            userPriceView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(data.getArticle_subtitle())) {
                subTitleView.setVisibility(View.GONE);
            } else {
                // An empty colour string leaves the current colour unchanged. A string that
                // Color.parseColor rejects falls back to product_color.
                if (!TextUtils.isEmpty(data.getArticle_subtitle_color())) {
                    try {
                        subTitleView.setTextColor(Color.parseColor(data.getArticle_subtitle_color()));
                    } catch (Exception e) {
                        subTitleView.setTextColor(itemView.getResources().getColor(R.color.product_color));
                    }
                }
                subTitleView.setVisibility(View.VISIBLE);
                subTitleView.setText(data.getArticle_subtitle());
                subTitleView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                line2ViewWidth += subTitleView.getMeasuredWidth();
            }
        }

        // The struck-through original price shows only if its text width fits what is left:
        // contentWidth minus the second-line width minus tagSpacing. Example: 480 - 200 - 78
        // leaves 202, so a price measuring 150 shows and one measuring 230 is hidden.
        if (!TextUtils.isEmpty(data.getArticle_page_price())) {
            float textWidth = originPriceView.getPaint().measureText(data.getArticle_page_price());
            if (textWidth > contentWidth - line2ViewWidth - tagSpacing) {
                originPriceView.setVisibility(View.GONE);
            } else {
                originPriceView.setText(data.getArticle_page_price());
                originPriceView.setVisibility(View.VISIBLE);
            }
        } else {
            originPriceView.setVisibility(View.GONE);
        }

        // Resets all three views so a recycled row does not keep counts from the previous item
        // when this one has no interaction data.
        if (data.getArticle_interaction() == null) {
            worthView.setText("");
            valueRateView.setVisibility(View.VISIBLE);
            commentView.setText("0");
        } else {
            int worthNum = 0;
            int unWorhNum = 0;
            // If the worthy count parses but the unworthy one fails, worthNum keeps its value and
            // unWorhNum stays 0. A failure on the first parse leaves both at 0.
            try {
                worthNum = Integer.parseInt(data.getArticle_interaction().getArticle_worthy());
                unWorhNum = Integer.parseInt(data.getArticle_interaction().getArticle_unworthy());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both counts at zero, whether real or from failed parsing, shows the placeholder rate
            // view instead of a computed rate.
            if (worthNum == 0 && unWorhNum == 0) {
                worthView.setText("");
                valueRateView.setVisibility(View.VISIBLE);
            } else {
                valueRateView.setVisibility(View.GONE);
                LoginHelper.showWorthRate(worthNum, unWorhNum, worthView);
            }
            commentView.setText(data.getArticle_interaction().getArticle_comment());
        }
    }


    /**
     * Wrapper whose zz_content field carries the Feed20001Bean that this holder binds and
     * dispatches.
     */
    public static class Wrapper20001 extends HolderBeanWrapper<Feed20001Bean> {
    }
}
