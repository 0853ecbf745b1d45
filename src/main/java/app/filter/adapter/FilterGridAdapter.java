/*
 * Lays out a list of FilterSort entries as grid cells. An entry whose row_id is "-1" is the "全部"
 * title cell (view type 1), and any other entry is an item cell (type 0). setItems or
 * setItemsLimited must run before binding, because each one fills itemTypes in step with items;
 * setItemsLimited also caps the length. Click listeners are attached on each bind, and the
 * listener passed to the constructor is kept for them.
 */
package app.filter.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.kit.module.filter.drawer.holder.GridItemHolder;
import app.kit.module.filter.drawer.holder.TitleHolder;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;

import java.util.ArrayList;
import java.util.List;

public class FilterGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final FilterListener listener;
    public List<FilterSort> items;
    /**
     * One view type per entry of items, index for index; rebuilt whenever items is replaced.
     */
    public final List<Integer> itemTypes = new ArrayList<>();

    public FilterGridAdapter(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_grid_layout, parent, false));
        } else {
            return new GridItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_grid_layout, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reads itemTypes, so it is only valid after one of the setters has run.
        return itemTypes.get(position);
    }

    public void setItems(List<FilterSort> items) {
        this.items = items;

        itemTypes.clear();
        for (int i = 0; i < this.items.size(); i++) {
            FilterSort f = this.items.get(i);
            if (f.row_id.equals("-1")) {
                itemTypes.add(1);
            } else {
                itemTypes.add(0);
            }
        }
        notifyDataSetChanged();
    }

    public void setItemsLimited(List<FilterSort> items, int limited) {
        // Worked case: 15 entries with limited 12 keep the first 11 and append the "-1" entry,
        // giving 12 cells. With 12 or fewer entries the caller's list is used as is, with no title
        // cell added.
        if (items.size() > limited) {
            // copy so the "全部" entry is not inserted into the caller's list
            this.items = new ArrayList<>(items.subList(0, limited - 1));
            this.items.add(new FilterSort("-1", "全部"));
        } else {
            this.items = items;
        }

        itemTypes.clear();
        for (int i = 0; i < this.items.size(); i++) {
            FilterSort f = this.items.get(i);
            if (f.row_id.equals("-1")) {
                itemTypes.add(1);
            } else {
                itemTypes.add(0);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterSort item = items.get(position);
        if (holder instanceof GridItemHolder) {
            GridItemHolder gridHolder = (GridItemHolder) holder;
            gridHolder.bindData(item);
            // A new listener is made on every bind and gets the adapter and the holder, not the
            // bound position.
            gridHolder.itemView.setOnClickListener(new GridItemTapListener(this, holder));
        } else if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.nameView.setText(item.row_name);
            titleHolder.itemView.setOnClickListener(new TitleClickListener(this, holder));
        }
    }


    @Override
    public int getItemCount() {
        // Returns zero before any setter runs, so an adapter with no items shows nothing.
        return items == null ? 0 : items.size();
    }

}
