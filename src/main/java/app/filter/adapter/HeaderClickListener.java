/*
 * Passes a tap on a FilterSectionAdapter's header to the adapter's listener as onHeaderClick. It
 * does nothing when the holder has no adapter position (-1) or the listener is null. The analytics
 * tracking call runs on every path, including the early return.
 */
package app.filter.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HeaderClickListener implements View.OnClickListener {
    public final FilterSectionAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public HeaderClickListener(FilterSectionAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (holder.getAdapterPosition() == -1) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (null != owner.listener) {
            owner.listener.onHeaderClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
