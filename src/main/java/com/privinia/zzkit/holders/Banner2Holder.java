/*
 * List row showing an auto-scrolling banner of BannerHolder.ContentBean pages with a circle page
 * indicator. onBindItem replaces the adapter's items with the bean's zz_content, refreshes them,
 * then hides the indicator unless there are at least two pages. BannerAdapter makes a
 * BannerItemHolder for each page; it loads the page image and logo, and a tap routes the page's
 * redirect_data through RedirectRouter. It matches BannerHolder except for the home_banner_2
 * layout, the IndicatorObserver and page images with no corner radius.
 */
package com.privinia.zzkit.holders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.banner.AutoScrollBanner;
import com.privinia.core.lego.R;
import com.privinia.core.lego.widget.CirclePageIndicator;
import com.privinia.zzkit.bean.RouterParams;

import java.util.LinkedList;
import java.util.List;

import app.data.api.RedirectRouter;
import app.image.request.ImageRequest;
import com.common.kit.holder.IndicatorObserver;
import com.common.kit.holder.ArticleLoadErrorAction;
import com.common.ui.list.listener.UnbindClickListener;

public class Banner2Holder extends ArticleLoadErrorAction<Banner2Holder.BannerBean> {
    public AutoScrollBanner banner;

    public CirclePageIndicator indicator;

    public BannerAdapter adapter;

    /**
     * The indicator follows the banner in infinite mode, and the observer registered last is told
     * of every later adapter change, including the refresh in onBindItem.
     */
    public Banner2Holder(@NonNull ViewGroup parent) {
        super(parent, R.layout.home_banner_2);
        banner = itemView.findViewById(R.id.banner);
        indicator = itemView.findViewById(R.id.indicator);
        adapter = new BannerAdapter();
        banner.setAdapter(adapter);
        indicator.setViewPager(banner);
        indicator.setInfinite(true);
        adapter.registerAdapterDataObserver(new IndicatorObserver(this));
    }

    public static CirclePageIndicator getIndicator(Banner2Holder holder) {
        return holder.indicator;
    }


    @Override
    public void onBindItem(BannerBean data) {
        try {
            BannerAdapter adapter = this.adapter;
            List<BannerHolder.ContentBean> list = data.zz_content;
            // Items are cleared before the null check, so a null zz_content leaves an empty banner
            // rather than the previous pages; null data throws and is printed.
            adapter.items.clear();
            if (list != null) {
                adapter.items.addAll(list);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // For example, one page gives GONE and three give VISIBLE; a null zz_content throws
            // here, is printed, and leaves the visibility as it was.
            indicator.setVisibility(data.zz_content.size() <= 1 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUnbindListener(UnbindClickListener<BannerBean, String> listener) {

    }

    /**
     * There is one view type and every holder is a BannerItemHolder, which the cast in
     * onBindViewHolder relies on.
     */
    public static class BannerAdapter extends RecyclerView.Adapter {

        public List<BannerHolder.ContentBean> items;

        public BannerAdapter() {
            items = new LinkedList<>();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BannerItemHolder bannerItemHolder = (BannerItemHolder) holder;
            BannerHolder.ContentBean bean = items.get(position);
            bannerItemHolder.bind(bean);
        }



        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // The position salt gives the same item different ids at positions 0 and 1; the int
            // sum may wrap before it widens to long.
            int hashCode = items.get(position).hashCode();
            String salt = "AutoScrollBannerAdapter" + position;
            int saltCode = salt.hashCode();
            return hashCode + saltCode;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BannerItemHolder(parent);
        }
    }

    /**
     * 自定义Banner的每项视图
     */
    public static class BannerItemHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public TextView logoView;

        public BannerHolder.ContentBean content;


        public BannerItemHolder(@NonNull ViewGroup parent) {
            // Inflated with no parent, so the root's layout parameters from the XML are not
            // applied.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_banner_inner_item_layout, null));
            imageView = itemView.findViewById(R.id.iv);
            logoView = itemView.findViewById(R.id.tvLogo);
            // The listener reads content at click time, so it follows the latest bind; before any
            // bind, or when the context is not an Activity, the exception is printed and tracking
            // still runs.
            itemView.setOnClickListener((v) -> {
                try {
                    RedirectRouter.withParams(new RouterParams(content.id, content.channel))
                    .routeFromData(content.redirect_data, (Activity) v.getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            });
        }

        public void bind(BannerHolder.ContentBean data) {
            // A null item returns early and leaves the previous image, logo and click target in
            // place.
            if (data == null) return;
            content = data;
            ImageRequest.Builder request = new ImageRequest.Builder(itemView);
            request.fallback = data.article_pic;
            request.placeholderResId = request.errorResId = com.privinia.core.compat.R.drawable.img_placeholder_1008x258_white_saas;
            request.into(imageView);
            logoView.setText(data.logo);
            logoView.setVisibility(TextUtils.isEmpty(data.logo) ? View.GONE : View.VISIBLE);
        }
    }

    @Keep
    public static class BannerBean extends ViewHolderBean {
        public List<BannerHolder.ContentBean> zz_content;

        public String title;


    }

}
