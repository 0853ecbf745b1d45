/*
 * Shows one feed card with an image, title, optional subtitle and corner marker, price, max-num
 * text and a row of tags, and reacts to two event codes. The constructor caches the child views
 * and derives pixel sizes from the screen width, which onBindItem then uses to fit as many tags as
 * the card can hold. dispatch handles the event codes: one recolours the title as read and routes
 * through the item's redirect data, the other calls getItemDataSource. Wrapper27001 is the data
 * type the base holder is parametrised with.
 */
package com.privinia.zzkit.holders;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.ArticleTag;
import com.privinia.zzkit.holders.beans.Feed27001Bean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import java.util.List;

import app.data.api.RedirectRouter;
import app.holder.item.BaseViewHolder;
import app.holder.item.ItemEvent;
import app.core.user.login.LoginHelper;
import lib.common.base.image.ImageLoader;
import androidx.core.content.res.ResourcesCompat;

public class Holder27001 extends BaseViewHolder<Holder27001.Wrapper27001, String> {

    public ImageView picView;
    public TextView titleView;
    public TextView descriptionView;
    public TextView priceView;
    public TextView wantView;
    public LinearLayout tagContainer;
    public TextView cornerTagView;
    public View v_more;


    public int tagPaddingHorizontal;
    /**
     * Rebuilt for each tag in onBindItem, so after a bind it holds the params made for the last
     * tag tried.
     */
    public LinearLayout.LayoutParams tagLayoutParams;
    public int cardWidth;
    public int tagSpacing;

    public Holder27001(ViewGroup parent) {
        super(parent, R.layout.holder_27001);
        View itemView = this.itemView;
        picView = itemView.findViewById(R.id.iv_pic);
        titleView = itemView.findViewById(R.id.tv_title);
        tagContainer = itemView.findViewById(R.id.tag_view);
        descriptionView = itemView.findViewById(R.id.tv_description);
        priceView = itemView.findViewById(R.id.tv_price);
        wantView = itemView.findViewById(R.id.tv_want);
        v_more = itemView.findViewById(R.id.v_more);
        cornerTagView = itemView.findViewById(R.id.tv_tag);

        Resources resources = parent.getResources();
        WindowManager wm = (WindowManager) parent.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // If dpToPx(74) gives 222 px on a 1080 px wide screen, cardWidth is (1080 - 222) / 2 = 429
        // px, with integer division dropping any half pixel.
        cardWidth = (outMetrics.widthPixels - LoginHelper.dpToPx(resources, 74)) / 2;//当前item需要的宽
        tagPaddingHorizontal = LoginHelper.dpToPx(resources, 3);//标签左右内边距
        tagSpacing = LoginHelper.dpToPx(resources, 6);//每个标签间距
    }

    @Override
    public void dispatch(ItemEvent<Wrapper27001, String> event) {
        // The event's position field carries the event code here, not an adapter position.
        int eventType = event.position;
        Wrapper27001 data = event.data;
        if (data == null) {
            return;
        }
        Feed27001Bean feedBean = data.zz_content;
        if (feedBean != null) {
            feedBean.getArticle_pro_type();
        }
        // Code -424742686 marks the title as read and opens the article; routing needs an Activity
        // context, and any failure inside the try, including missing content or a failed cast, is
        // caught and printed.
        if (eventType == -424742686) {
            titleView.setTextColor(ResourcesCompat.getColor(titleView.getResources(), R.color.title_read, itemView.getContext().getTheme()));
            try {
                RedirectRouter.withParams(new RouterParams(event.data.zz_content.getArticle_id(),event.data.zz_content.getArticleChannelId())).routeFromData(event.data.zz_content.getRedirect_data(), (Activity) itemView.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (event.position==-4347623){
            try {
                getItemDataSource();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBindItem(Wrapper27001 data) {
        if (data == null) {
            return;
        }
        Feed27001Bean wrapper = data.zz_content;
        if (wrapper == null) {
            return;
        }

        ImageLoader.load(picView, wrapper.getArticle_pic(), R.drawable.img_placeholder_489_white_saas, R.drawable.img_placeholder_489_white_saas);
        titleView.setText(wrapper.getArticle_title());
        LoginHelper.bindRedirectClick(itemView.getContext(),titleView,wrapper.getRedirect_data());
        // v_more shows only when interest info exists and is_not_interest equals 1; both branches
        // set visibility, so a reused holder never keeps the previous item's state.
        if (wrapper.getArticle_interest() != null&&wrapper.getArticle_interest().getIs_not_interest()==1){
            v_more.setVisibility(View.VISIBLE);
        }else {
            v_more.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(wrapper.getTop_left_corner_marker())) {
            cornerTagView.setText(wrapper.getTop_left_corner_marker());
            cornerTagView.setVisibility(View.VISIBLE);
        } else {
            cornerTagView.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(wrapper.getArticle_subtitle())) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(wrapper.getArticle_subtitle());
        }

        List<ArticleTag> tagList = wrapper.getArticle_tag();
        if (null != tagList && tagList.size() != 0) {
            // Clears the tags of the previous bind because holders are reused; when the list is
            // null or empty the old children stay, but the container is hidden.
            tagContainer.removeAllViews();
            int startWidth = 0;
            for (ArticleTag tag : tagList) {
                TextView tagView = null;
                // Tags that are null or have an empty title produce no view and are skipped;
                // is_highlighted equal to 1 selects the accent colour and background.
                if (null != tag && !TextUtils.isEmpty(tag.getArticle_title())) {
                    int index = tag.getIs_highlighted();
                    boolean isTagActive = index == 1;
                    tagView = new TextView(itemView.getContext());

                    tagView.setTextColor(ContextCompat.getColor(itemView.getContext(), isTagActive ? R.color.product_color : R.color.color666));
                    tagView.setIncludeFontPadding(false);
                    tagView.setGravity(Gravity.CENTER);
                    tagView.setPadding(tagPaddingHorizontal, 0, tagPaddingHorizontal, 0);
                    tagView.setBackgroundResource(isTagActive ? R.drawable.bg_ffedeb_corner_3dp : R.drawable.bg_f5_corner_3dp);
                    tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                    tagView.setText(tag.getArticle_title());
                }
                if (null == tagView) {
                    continue;
                }
                // Width budget is the text width measured by the tag's paint plus one tagSpacing;
                // the horizontal padding is not counted.
                int currentWidht = (int) (tagView.getPaint().measureText(tag.getArticle_title()) + tagSpacing);
                // With cardWidth 429, tagSpacing 18 and a first tag measuring 60 px, currentWidht
                // is 78 and surplusWidth is 429 - 0 - 78 = 351.
                int surplusWidth = cardWidth - startWidth - currentWidht;
                tagLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LoginHelper.dpToPxForView(itemView, 15)
                );
                // The first tag that does not fit ends the loop, so later, possibly shorter tags
                // are never tried.
                if (surplusWidth < 0) {
                    //不够余量，直接跳出循环
                    break;
                } else {
                    // In the example 351 > 18, so the tag gets an 18 px right margin and
                    // startWidth becomes 78 + 18 = 96 for the next tag.
                    if (surplusWidth > tagSpacing) {
                        tagLayoutParams.setMargins(0, 0, tagSpacing, 0);
                    } else {
                        //余量不足一个间距，右边距设置成0，避免超出卡片宽度
                        tagLayoutParams.setMargins(0, 0, 0, 0);
                    }
                    tagContainer.addView(tagView, tagLayoutParams);
                    startWidth += (currentWidht + tagLayoutParams.rightMargin);
                }
            }
            // Visible only if at least one tag was added; hidden when every tag was skipped or the
            // first one already overflowed.
            tagContainer.setVisibility(tagContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        } else {
            tagContainer.setVisibility(View.GONE);
        }

        // Set without empty checks, so a null value simply leaves the view blank.
        priceView.setText(wrapper.getArticle_str_price());
        wantView.setText(wrapper.getArticle_max_num_text());
    }

    /**
     * Concrete wrapper type for the generic base; onBindItem and dispatch read its zz_content
     * field.
     */
    public static class Wrapper27001 extends HolderBeanWrapper<Feed27001Bean> {

    }
}
