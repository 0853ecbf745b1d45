/*
 * Section listener that refreshes the parent row from its FilterSort rather than from the values
 * passed in.
 */
package app.kit.module.filter.drawer.holder;

import app.filter.adapter.FilterSectionAdapter;

/**
 * Listens to a group's value section: a toggled value updates the checked names, "全部" shows
 * every value.
 */
public class BrandSectionHolder implements FilterSectionAdapter.SectionListener {
    public final BrandHeaderHolder holder;

    public BrandSectionHolder(BrandHeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemSelected(int position, String itemId) {
        holder.selectedView.setText(holder.filterSort.getSelectedName());
    }

    @Override
    public void onHeaderClick() {
        // setItems clears limitedHeader, so the full list replaces the truncated one and the
        // header cell disappears.
        holder.sectionAdapter.setItems(holder.filterSort.getRows());
    }
}
