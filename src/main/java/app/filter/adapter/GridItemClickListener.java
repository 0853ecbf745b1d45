/*
 * Handles a tap on an option cell of a FilterSectionAdapter. It flips the tapped entry's
 * is_checked flag between 0 and 1, has the holder redraw from that entry, and then tells the
 * adapter's listener which position and row_id changed. Any exception along the way is caught and
 * printed, and the tap is reported to analytics in every case.
 */
package app.filter.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.kit.module.filter.drawer.holder.FilterSortHolder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.zzkit.bean.FilterSort;

public class GridItemClickListener implements View.OnClickListener {
    public final FilterSectionAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public GridItemClickListener(FilterSectionAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            FilterSort item = owner.items.get(holder.getAdapterPosition());
            if (1 == item.is_checked){
                item.is_checked = 0;
            }else {
                item.is_checked = 1;
            }
            ((FilterSortHolder)holder).setSort(item);
            if (null != owner.listener) {
                owner.listener.onItemSelected(holder.getAdapterPosition(), item.row_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
