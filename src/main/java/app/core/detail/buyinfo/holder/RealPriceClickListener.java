/*
 * Made for each row with its holder and RowsBean; a tap forwards them to the holder's shared
 * RealPriceListener.
 */
package app.core.detail.buyinfo.holder;

import android.view.View;

import com.privinia.core.product_detail.bean.ProRealPriceBean;

/**
 * A tap on a mall's row: buy there, after its warning text when it has one.
 */
public class RealPriceClickListener implements View.OnClickListener {
    public final RealPriceViewHolder holder;
    public final ProRealPriceBean.RowsBean row;

    public RealPriceClickListener(RealPriceViewHolder holder, ProRealPriceBean.RowsBean row) {
        this.holder = holder;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time. It is RecyclerView.NO_POSITION (-1) if the row is no
        // longer bound.
        holder.listener.showRedirectDialog(row, row.getTips(), holder.getBindingAdapterPosition());
    }
}
