/*
 * Click handler for a filter grid cell. It flips the cell's checked flag in the owner's list,
 * rebinds the holder and notifies the owner's listener.
 */
package app.filter.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.bean.FilterSort;

import app.kit.module.filter.drawer.holder.GridItemHolder;

/**
 * Toggles the tapped cell's is_checked, shows it and reports the position and row_id to the owner.
 */
public class GridItemTapListener implements View.OnClickListener {
    public final FilterGridAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public GridItemTapListener(FilterGridAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        // The holder has no adapter position while it is removed or awaiting layout, so the tap is
        // ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        FilterSort item = owner.items.get(position);
        // Any value other than 1, not only 0, becomes 1.
        item.is_checked = item.is_checked == 1 ? 0 : 1;
        ((GridItemHolder) holder).bindData(item);
        if (owner.listener != null) {
            owner.listener.onItemChecked(position, item.row_id);
        }
    }
}
