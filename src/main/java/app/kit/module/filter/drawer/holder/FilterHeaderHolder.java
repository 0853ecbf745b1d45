/*
 * Grid row holder for a filter group, the FilterGridAdapter counterpart of BrandHeaderHolder, with
 * its values list laid out in three columns.
 */
package app.kit.module.filter.drawer.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;

import app.filter.adapter.FilterGridAdapter;

/**
 * A filter group of the drawer: its name, the names of its checked values and the grid of its values.
 */
public class FilterHeaderHolder extends RecyclerView.ViewHolder {
    /**
     * filterSort and gridAdapter start null; whoever binds this row must set them, as nothing here
     * does.
     */
    public FilterSort filterSort;
    public final TextView nameView;
    public final TextView selectedView;
    public final RecyclerView recyclerView;
    public FilterGridAdapter gridAdapter;

    public FilterHeaderHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_filter_name);
        selectedView = itemView.findViewById(R.id.tv_filter_selected);
        recyclerView = itemView.findViewById(R.id.rv_filter_values);
        // Set once at creation, so every later bind reuses the same three-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
    }
}
