/*
 * Section row holder that finds its name, selected-names and values views once and gives the
 * values list a three-column grid.
 */
package app.kit.module.filter.drawer.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;

import app.filter.adapter.FilterSectionAdapter;

/**
 * A filter group of the drawer shown as a section (have_img set): its name, the names of its checked values and its values.
 */
public class BrandHeaderHolder extends RecyclerView.ViewHolder {
    /**
     * filterSort and sectionAdapter start null and are set by whoever binds this row;
     * BrandSectionHolder's callbacks read both, so they must be set first.
     */
    public FilterSort filterSort;
    public final TextView nameView;
    public final TextView selectedView;
    public final RecyclerView recyclerView;
    public FilterSectionAdapter sectionAdapter;

    public BrandHeaderHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_filter_name);
        selectedView = itemView.findViewById(R.id.tv_filter_selected);
        recyclerView = itemView.findViewById(R.id.rv_filter_values);
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
    }
}
