/*
 * Binds a filter value into a grid cell. setSort only calls GridItemHolder.bindData, so both entry
 * points render a value the same way.
 */
package app.kit.module.filter.drawer.holder;

import android.view.View;

import com.privinia.zzkit.bean.FilterSort;

/**
 * A value cell of a filter section: its name, selected while is_checked is 1.
 */
public class FilterSortHolder extends GridItemHolder {
    public FilterSortHolder(View itemView) {
        super(itemView);
    }

    public void setSort(FilterSort item) {
        bindData(item);
    }
}
