/*
 * Click listener for one product row: it reads the row's bean through the holder and passes it to
 * the adapter's listener when both exist.
 */
package bask.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * A tap on one product row inside a goods card picks that product.
 */
public class ProductClickListener implements View.OnClickListener {
    private final BaskGoodsAdapter.InnerProductHolder holder;
    private final BaskGoodsAdapter adapter;

    public ProductClickListener(BaskGoodsAdapter.InnerProductHolder holder, BaskGoodsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Reports nothing when the adapter has no listener or the row has no bean.
        if (adapter.listener != null && holder.getBean(holder) != null) {
            adapter.listener.onProductClick(holder.getBean(holder));
        }
        // Reported to the Sensors Data tracker on every tap, even when no product was passed on.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
