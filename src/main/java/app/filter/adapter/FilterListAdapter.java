/*
 * Shows one section per FilterSort row, each with its title, its current selection text and a
 * nested list of its options. Rows with an empty have_img use a FilterHeaderHolder whose inner
 * FilterGridAdapter is capped at 12 cells. Any other value uses a BrandHeaderHolder whose
 * FilterSectionAdapter is capped at 9. The caller assigns rows directly, and the adapter shows
 * nothing while rows is null.
 */
package app.filter.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.kit.module.filter.drawer.holder.BrandHeaderHolder;
import app.kit.module.filter.drawer.holder.BrandSectionHolder;
import app.kit.module.filter.drawer.holder.FilterHeaderHolder;
import app.kit.module.filter.drawer.holder.FilterSectionHolder;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;

import java.util.List;

public class FilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<FilterSort> rows;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 0:
                return new FilterHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
            default:
                return new BrandHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty have_img maps to type 0. Otherwise the string is parsed: "1" gives type
        // 1, and any non-zero number falls to BrandHeaderHolder in onCreateViewHolder. A
        // non-numeric value makes parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(rows.get(position).have_img)){
            return 0;
        }
        return Integer.parseInt(rows.get(position).have_img);
    }

    @Override
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FilterSort filterSort = rows.get(position);
        if (holder instanceof FilterHeaderHolder){
            FilterHeaderHolder filterHeaderHolder = (FilterHeaderHolder) holder;
            filterHeaderHolder.filterSort = filterSort;
            filterHeaderHolder.nameView.setText(filterSort.row_name);
            filterHeaderHolder.selectedView.setText(filterSort.getSelectedName());
            // A fresh grid adapter is built on every bind and linked back to this holder through a
            // FilterSectionHolder, so a recycled holder does not keep the previous row's adapter.
            filterHeaderHolder.gridAdapter = new FilterGridAdapter(new FilterSectionHolder(filterHeaderHolder));
            filterHeaderHolder.recyclerView.setAdapter(filterHeaderHolder.gridAdapter);
            // The inner adapter is attached before its items are set; setItemsLimited then
            // notifies it of the new data.
            filterHeaderHolder.gridAdapter.setItemsLimited(filterSort.getRows(), 12);
        }else if (holder instanceof BrandHeaderHolder){
            BrandHeaderHolder brandHeaderHolder = (BrandHeaderHolder) holder;
            brandHeaderHolder.filterSort = filterSort;
            brandHeaderHolder.nameView.setText(filterSort.row_name);
            brandHeaderHolder.selectedView.setText(filterSort.getSelectedName());
            brandHeaderHolder.sectionAdapter = new FilterSectionAdapter(new BrandSectionHolder(brandHeaderHolder));
            brandHeaderHolder.recyclerView.setAdapter(brandHeaderHolder.sectionAdapter);
            brandHeaderHolder.sectionAdapter.setItemsLimited(filterSort.getRows(), 9);
        }
    }

}
