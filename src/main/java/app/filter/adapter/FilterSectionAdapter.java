/*
 * Adapter for one filter section that may cut its list at a limit and end it with a header cell.
 * Both setters replace the list and set limitedHeader. getItemViewType reads that flag to give the
 * last cell type 1. onCreateViewHolder makes type 1 a TitleHolder and any other type a
 * FilterSortHolder, both from one layout. onBindViewHolder fills the cell and attaches a
 * GridItemClickListener or a HeaderClickListener, each given this adapter and the holder.
 */
package app.filter.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.kit.module.filter.drawer.holder.FilterSortHolder;
import app.kit.module.filter.drawer.holder.TitleHolder;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of a filter section; past the limit the last cell is a "全部" header that asks the
 * listener to show them all.
 */
public class FilterSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Told the position and row_id of a toggled value, and of a tap on the header cell.
     */
    public interface SectionListener {
        void onItemSelected(int position, String itemId);

        void onHeaderClick();
    }

    public final SectionListener listener;
    public List<FilterSort> items;
    public boolean limitedHeader;

    public FilterSectionAdapter(SectionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<FilterSort> items) {
        // Keeps the caller's list, not a copy, and clears limitedHeader so no cell counts as the
        // header.
        this.items = items;
        limitedHeader = false;
        notifyDataSetChanged();
    }

    /**
     * With more than limited values, shows the first limited - 1 and the header cell.
     */
    public void setItemsLimited(List<FilterSort> items, int limited) {
        // Example: 10 values with limited 6 keep values 0 to 4 and add the header as cell 5, while
        // 6 values with limited 6 are shown whole. limited must be at least 1, as subList(0, -1)
        // throws.
        if (items.size() > limited) {
            // Copied so that adding the header never changes the caller's list.
            this.items = new ArrayList<>(items.subList(0, limited - 1));
            this.items.add(new FilterSort("-1", "全部"));
            limitedHeader = true;
        } else {
            this.items = items;
            limitedHeader = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return limitedHeader && position == items.size() - 1 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_grid_layout, parent, false));
        }
        return new FilterSortHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_grid_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterSort item = items.get(position);
        if (holder instanceof FilterSortHolder) {
            ((FilterSortHolder) holder).setSort(item);
            holder.itemView.setOnClickListener(new GridItemClickListener(this, holder));
        } else {
            ((TitleHolder) holder).nameView.setText(item.row_name);
            holder.itemView.setOnClickListener(new HeaderClickListener(this, holder));
        }
    }

    @Override
    public int getItemCount() {
        // Zero until the first setter runs, while items is still null.
        return items == null ? 0 : items.size();
    }
}
