/*
 * Builds a list made of an optional join entry, an optional guess header and one card per product.
 * The layout is recorded as view-type codes in itemTypes, which drive getItemCount and
 * getItemViewType. headerCount holds how many entries come before the first card, and card holders
 * subtract it from the adapter position to index products. A card whose product has sub-rows shows
 * an arrow and a nested list that a card tap expands or collapses, with the state kept on the bean
 * so a rebind restores it. A card without sub-rows reports its product to the listener instead.
 */
package bask.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.request.ImageRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.R;
import com.privinia.client.android.editor.bean.BaskGoodsProductBean;
import com.privinia.core.compat.wedget.RoundImageView;
import lib.common.base.image.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Bask goods adapter with header items and expandable product cards.
 */
public class BaskGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GUESS = 1;
    private static final int TYPE_JOIN = 2;
    private static final int TYPE_CARD = 3;

    public final OnGoodsClickListener listener;
    public final boolean showJoin;
    /**
     * One entry per adapter position. It must stay in step with products: the number of TYPE_CARD
     * entries equals products.size().
     */
    public final List<Integer> itemTypes = new ArrayList<>();
    /**
     * Holds the list passed to setData as is, so appendData adds to that same list.
     */
    public List<BaskGoodsProductBean.RowsBean> products = new ArrayList<>();
    // Number of non-product items shown before the first product card.
    public int headerCount = 0;

    public interface OnGoodsClickListener {
        void onProductClick(BaskGoodsProductBean.RowsBean product);

        void onJoinClick();
    }

    public BaskGoodsAdapter(OnGoodsClickListener listener, boolean showJoin) {
        this.listener = listener;
        this.showJoin = showJoin;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GUESS) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bask_goods_guess, parent, false);
            return new GuessHolder(v);
        }
        if (viewType == TYPE_JOIN) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bask_goods_join, parent, false);
            return new JoinHolder(v);
        }
        // Any view type other than guess or join gets a product card.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bask_goods_card, parent, false);
        return new GoodsCardHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypes.get(position);
    }

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    /**
     * With showJoin true, an empty sign and 5 products, itemTypes becomes [JOIN, GUESS, CARD x5]
     * and headerCount is 2. With no products, only JOIN remains and headerCount is 1.
     */
    public void setData(List<BaskGoodsProductBean.RowsBean> list, String sign) {
        this.products = list;
        itemTypes.clear();
        headerCount = 0;
        if (showJoin) {
            itemTypes.add(TYPE_JOIN);
        }
        // Counts the join entry as a header even when no products follow.
        headerCount = itemTypes.size();
        if (list != null && !list.isEmpty()) {
            // The guess header appears only when sign is empty, and only if there are products.
            if (TextUtils.isEmpty(sign)) {
                itemTypes.add(TYPE_GUESS);
            }
            // Recomputed after the optional guess entry, so card indexing skips both headers.
            headerCount = itemTypes.size();
            for (int i = 0; i < list.size(); i++) {
                itemTypes.add(TYPE_CARD);
            }
        }
        // Rebinds everything, because the header layout can change between calls.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GoodsCardHolder) {
            GoodsCardHolder goodsCardHolder = (GoodsCardHolder) holder;
            // Passes the raw adapter position; bind subtracts headerCount itself.
            int index = position;
            goodsCardHolder.bind(index);
        }
    }

    /**
     * Adds only cards and leaves the headers as set by setData; an empty or null list changes
     * nothing and triggers no refresh.
     */
    public void appendData(List<BaskGoodsProductBean.RowsBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            itemTypes.add(TYPE_CARD);
        }
        products.addAll(list);
        notifyDataSetChanged();
    }

    static class GuessHolder extends RecyclerView.ViewHolder {
        public GuessHolder(View itemView) {
            super(itemView);
        }
    }

    class JoinHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public JoinHolder(View itemView) {
            super(itemView);
            // The whole row is the tap target for the join action.
            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                listener.onJoinClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Lists a product's sub-rows inside its card. Each card bind creates a fresh instance.
     */
    class InnerProductAdapter extends RecyclerView.Adapter {
        public final List<BaskGoodsProductBean.RowsBean> items = new LinkedList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            InnerProductHolder innerProductHolder = (InnerProductHolder) holder;
            BaskGoodsProductBean.RowsBean bean = items.get(position);
            if (bean != null) {
                // Null entries in the sub-row list are left as they were bound before.
                innerProductHolder.setBean(innerProductHolder, bean);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_inner_white_holder, parent, false);
            return new InnerProductHolder(view);
        }
    }

    class InnerProductHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final RoundImageView imageView;
        public BaskGoodsProductBean.RowsBean bean;

        public InnerProductHolder(View itemView) {
            super(itemView);
            // Tapping a sub-row is handled by ProductClickListener, which is built with this
            // holder and the outer adapter.
            itemView.setOnClickListener(new ProductClickListener(this, BaskGoodsAdapter.this));
            titleView = itemView.findViewById(R.id.tv_title);
            imageView = itemView.findViewById(R.id.riv_content);
        }

        /**
         * Takes the holder explicitly and keeps the bean on it for later lookup through getBean.
         */
        public void setBean(InnerProductHolder holder, BaskGoodsProductBean.RowsBean bean) {
            holder.bean = bean;
            holder.titleView.setText(bean.getArticle_title());
            ImageLoader.loadImage(holder.imageView, bean.getArticle_pic());
        }

        public BaskGoodsProductBean.RowsBean getBean(InnerProductHolder holder) {
            return holder.bean;
        }
    }

    class GoodsCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView title;
        public final TextView awardDesc;
        public final ImageView image;
        public final RecyclerView innerList;
        public final ConstraintLayout awardLayout;
        public final ImageView arrow;

        public GoodsCardHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_goods_image);
            title = itemView.findViewById(R.id.tv_goods_title);
            awardLayout = itemView.findViewById(R.id.layout_award);
            awardDesc = itemView.findViewById(R.id.tv_award_desc);
            arrow = itemView.findViewById(R.id.iv_arrow);
            // The arrow and the nested list start hidden; bind shows them only for products that
            // have sub-rows.
            arrow.setVisibility(View.GONE);
            innerList = itemView.findViewById(R.id.rv_content);
            innerList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
            // Touches inside the nested list are passed to GestureDetector2, built with this card
            // and the outer adapter.
            innerList.addOnItemTouchListener(new GestureDetector2(this, BaskGoodsAdapter.this));
            innerList.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            // -1 matches RecyclerView.NO_POSITION, for which there is nothing to bind.
            if (position == -1) {
                return;
            }
            try {
                // Maps the adapter position to a product by skipping the header entries; for
                // example, position 2 with headerCount 2 is the first product.
                BaskGoodsProductBean.RowsBean bean = products.get(position - headerCount);
                List<BaskGoodsProductBean.RowsBean> arrayList = bean.getRows();
                if (arrayList != null && bean.getRows().size() > 0) {
                    arrow.setVisibility(View.VISIBLE);
                    // A new nested adapter is filled with the sub-rows on every bind, so a
                    // recycled card never shows another product's rows.
                    InnerProductAdapter adapter = new InnerProductAdapter();
                    List<BaskGoodsProductBean.RowsBean> items = bean.getRows();
                    adapter.items.clear();
                    if (items != null) {
                        adapter.items.addAll(items);
                    }
                    adapter.notifyDataSetChanged();
                    innerList.setAdapter(adapter);
                    // Visibility and arrow rotation come from the bean's expanded flag, so a card
                    // keeps its open or closed state after scrolling.
                    if (bean.isExpanded()) {
                        innerList.setVisibility(View.VISIBLE);
                        arrow.setRotation(180.0F);
                    } else {
                        innerList.setVisibility(View.GONE);
                        arrow.setRotation(0.0F);
                    }
                } else {
                    arrow.setVisibility(View.GONE);
                    innerList.setVisibility(View.GONE);
                }
                title.setText(bean.getArticle_title());
                ImageRequest.Builder request = new ImageRequest.Builder(image);
                request.fallback = bean.getArticle_pic();
                request.setSizeDp(50, 50);
                request.setRadius(3);
                request.scaleType = 1;
                request.angle = R.drawable.default_img;
                request.rotation = R.drawable.default_img;
                request.into(image);
                String awardTag = bean.getArticle_subtitle();
                String discount = bean.getArticle_discount();
                // The award row is hidden when the subtitle is empty.
                awardLayout.setVisibility(TextUtils.isEmpty(awardTag) ? View.GONE : View.VISIBLE);
                if (TextUtils.isEmpty(awardTag) || TextUtils.isEmpty(discount)) {
                    awardDesc.setText(awardTag);
                } else {
                    SpannableString ss = new SpannableString(awardTag);
                    // Colors the discount inside the subtitle. For "Save 20% now" with discount
                    // "20%", start is 5 and the span covers 5 to 8. A discount at index 0, or one
                    // not found, leaves the text uncolored.
                    int start = awardTag.indexOf(discount);
                    if (start > 0) {
                        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.product_color)), start, start + discount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        awardDesc.setText(ss);
                    } else {
                        awardDesc.setText(awardTag);
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            try {
                BaskGoodsProductBean.RowsBean bean = products.get(getAdapterPosition() - headerCount);
                // Products without sub-rows are reported through the listener, and only while the
                // holder still has a valid position.
                if (bean.getRows() == null || bean.getRows().size() <= 0) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onProductClick(products.get(getAdapterPosition() - headerCount));
                    }
                } else if (bean.isExpanded()) {
                    innerList.setVisibility(View.GONE);
                    arrow.setRotation(0.0F);
                    bean.setExpanded(false);
                } else {
                    innerList.setVisibility(View.VISIBLE);
                    arrow.setRotation(180.0F);
                    bean.setExpanded(true);
                }
            } catch (Exception ignored) {
            }
            // The tracking call runs after every tap, including when the lookup above failed.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
