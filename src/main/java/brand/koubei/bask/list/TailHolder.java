/*
 * Footer row holder that, when tapped, notifies the adapter's presenter as a TailClickListener and
 * reports the click to Sensors analytics.
 */
package brand.koubei.bask.list;

import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import app.holder.item.BaseViewHolder;
import app.holder.item.ItemEvent;

public class TailHolder extends BaseViewHolder<FeedHolderBean, String> {
    public final BaskListAdapter adapter;

    public TailHolder(BaskListAdapter adapter, ViewGroup parent, int layout) {
        super(parent, layout);
        this.adapter = adapter;
    }

    @Override
    public void onBindItem(FeedHolderBean data) {
        // The listener is set again on each bind and reads adapter.presenter at click time, so a
        // presenter set later is still reached.
        itemView.setOnClickListener(v -> {
            if (adapter.presenter != null) ((TailClickListener) adapter.presenter).onTailClick();
            // Runs after the callback, and also when no presenter is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void dispatch(ItemEvent event) {
    }
}
