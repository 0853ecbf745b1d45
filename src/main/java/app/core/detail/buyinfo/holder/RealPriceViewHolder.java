/*
 * Inflates holder_product_real_price and looks up all of its views once, exposing them as public
 * fields for the adapter to fill. The listener given at construction is shared by every
 * RealPriceClickListener built on this holder. Each of them calls it with its row, the row's tips
 * and the current position.
 */
package app.core.detail.buyinfo.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.detail_product.R;
import com.privinia.core.product_detail.bean.ProRealPriceBean;

/**
 * A mall's row of the mall prices tab.
 */
public class RealPriceViewHolder extends RecyclerView.ViewHolder {

    /** Asked when a row is tapped: buy there, after the row's warning text when it has one. */
    public interface RealPriceListener {
        /**
         * text is the row's tips as passed by RealPriceClickListener; origin is the holder's
         * binding position at tap time.
         */
        void showRedirectDialog(ProRealPriceBean.RowsBean row, String text, int origin);
    }

    /**
     * Final, so every row this holder binds reports to the same listener for the holder's whole
     * life.
     */
    public final RealPriceListener listener;
    /**
     * Not set in the constructor; it stays null until a binder assigns it.
     */
    public ProRealPriceBean.RowsBean row;
    public final View itemLayout;
    public final ImageView logoView;
    public final TextView mallNameView, priceView, originalPriceView, lowPriceView, outOfStockView, vipPriceView,
            vipLabelView, lowPriceTagView, couponView, couponButton, couponTagView, saleView, advanceView, flashSaleView;
    public final View couponLayout, saleInfoView, advanceInfoView, flashSaleContainer;

    public RealPriceViewHolder(ViewGroup parent, RealPriceListener listener) {
        // attachToRoot is false so RecyclerView can add the view itself; parent is still used to
        // build the layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_product_real_price, parent, false));
        this.listener = listener;
        itemLayout = itemView.findViewById(R.id.rl_item);
        logoView = itemView.findViewById(R.id.iv_logo);
        mallNameView = itemView.findViewById(R.id.tv_mall);
        priceView = itemView.findViewById(R.id.tv_price);
        originalPriceView = itemView.findViewById(R.id.tv_original_price);
        lowPriceView = itemView.findViewById(R.id.tv_low_price);
        outOfStockView = itemView.findViewById(R.id.tv_sold_out);
        vipPriceView = itemView.findViewById(R.id.tv_vip_price);
        vipLabelView = itemView.findViewById(R.id.tv_vip_label);
        lowPriceTagView = itemView.findViewById(R.id.tv_low_price_tag);
        couponLayout = itemView.findViewById(R.id.ll_coupon);
        couponView = itemView.findViewById(R.id.tv_coupon);
        couponButton = itemView.findViewById(R.id.tv_coupon_get);
        couponTagView = itemView.findViewById(R.id.tv_coupon_tag);
        saleInfoView = itemView.findViewById(R.id.ll_sale);
        saleView = itemView.findViewById(R.id.tv_sale);
        advanceInfoView = itemView.findViewById(R.id.ll_advance);
        advanceView = itemView.findViewById(R.id.tv_advance);
        flashSaleContainer = itemView.findViewById(R.id.ll_flash_sale);
        flashSaleView = itemView.findViewById(R.id.tv_flash_sale);
    }
}
