/*
 * setData replaces rows and limited and redraws everything. Position limited - 1 becomes the all
 * cell (view type 1, a TitleHolder) only when there are more rows than fit. Every other position
 * binds rows.get(position) in a GridItemHolder; both holders use the same layout.
 */
package app.core.module.filter.drawer.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.filter.adapter.FilterListener;
import app.kit.module.filter.drawer.holder.GridItemHolder;
import app.kit.module.filter.drawer.holder.TitleHolder;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;

import java.util.List;

/**
 * The drawer's category grid: the categories in rows order, at most limited cells; past the limit
 * the last cell is "全部", which asks for the whole category tree.
 */
public class CategoryGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FilterListener listener;
    public List<FilterSort> rows;
    public int limited;

    public CategoryGridAdapter(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * rows may be null until the categories have loaded.
     */
    public void setData(List<FilterSort> rows, int limited) {
        this.rows = rows;
        this.limited = limited;
        notifyDataSetChanged();
    }

    public boolean hasAllCell() {
        // For example, 10 rows with limited 8 give true; 8 rows with limited 8 give false, so all
        // eight categories show.
        return rows != null && rows.size() > limited;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 rows and limited 8, positions 0 to 6 are categories and 7 is the all cell, so
        // rows 7 to 9 are not shown.
        return hasAllCell() && position == limited - 1 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_grid_layout, parent, false));
        }
        return new GridItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_grid_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).nameView.setText("全部");
            holder.itemView.setOnClickListener(v -> listener.showPopup());
        } else {
            FilterSort row = rows.get(position);
            ((GridItemHolder) holder).bindData(row);
            // getAdapterPosition is read at tap time, so it reflects the cell's current position;
            // row_id comes from the row bound here.
            holder.itemView.setOnClickListener(v -> listener.onItemSelected(holder.getAdapterPosition(), row.row_id));
        }
    }

    @Override
    public int getItemCount() {
        // Never more than limited cells; a null rows or a limited of 0 shows none.
        return rows == null ? 0 : Math.min(rows.size(), limited);
    }
}
