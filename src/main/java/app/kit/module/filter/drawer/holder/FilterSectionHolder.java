/*
 * Connects one filter group's value grid to its header. Both callbacks read the shared filterSort
 * of the given FilterHeaderHolder and write its current state into that holder's views, so
 * filterSort has to be updated before either callback runs.
 */
package app.kit.module.filter.drawer.holder;

import app.filter.adapter.FilterListener;

/**
 * Listens to a group's value grid: a toggled value updates the checked names, "全部" shows every
 * value.
 */
public class FilterSectionHolder implements FilterListener {
    public final FilterHeaderHolder holder;

    public FilterSectionHolder(FilterHeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemChecked(int position, String itemId) {
        holder.selectedView.setText(holder.filterSort.getSelectedName());
    }

    @Override
    public void onConfirm() {
        holder.gridAdapter.setItems(holder.filterSort.getRows());
    }
}
