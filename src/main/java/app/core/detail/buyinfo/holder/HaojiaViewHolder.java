/*
 * Inflates holder_product_haojia and keeps its views in public fields for a binder to fill. The
 * click listener is set once, in the constructor, and reads item only when tapped. Binding
 * therefore only has to assign item for a tap to open the right deal.
 */
package app.core.detail.buyinfo.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.detail_product.R;
import com.privinia.core.product_detail.bean.WikiBuyInfoBea;

import app.detail.Navigator;
import app.pricealert.DetailItemListeners;
import app.ui.GsonUtils;

/**
 * A deal of the deals tab; a tap opens the deal.
 */
public class HaojiaViewHolder extends RecyclerView.ViewHolder {
    /**
     * Null until bound; a tap while it is null does nothing.
     */
    public WikiBuyInfoBea.FentaRelItemBean item;
    public final ImageView picture;
    public final TextView titleView, priceView, infoView, ratesView, commentView;
    public final ViewGroup tagContainer;
    public final View badgeView, discountView, footerView, moreView, extraView, tipView;

    public HaojiaViewHolder(ViewGroup parent, Navigator host, String pageKey, DetailItemListeners.ItemListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_product_haojia, parent, false));
        picture = itemView.findViewById(R.id.iv_pic);
        titleView = itemView.findViewById(R.id.tv_title);
        badgeView = itemView.findViewById(R.id.iv_badge);
        tagContainer = itemView.findViewById(R.id.ll_tags);
        priceView = itemView.findViewById(R.id.tv_price);
        infoView = itemView.findViewById(R.id.tv_info);
        discountView = itemView.findViewById(R.id.tv_discount);
        ratesView = itemView.findViewById(R.id.tv_rates);
        commentView = itemView.findViewById(R.id.tv_comment);
        footerView = itemView.findViewById(R.id.v_footer);
        moreView = itemView.findViewById(R.id.tv_more);
        extraView = itemView.findViewById(R.id.tv_extra);
        tipView = itemView.findViewById(R.id.tv_tip);
        // On a tap, the item's redirect_data is serialized to JSON and passed to
        // listener.onRedirect. Nothing happens when either item or listener is null.
        itemView.setOnClickListener(v -> {
            if (item != null && listener != null) {
                listener.onRedirect(GsonUtils.toJson(item.redirect_data));
            }
        });
    }
}
