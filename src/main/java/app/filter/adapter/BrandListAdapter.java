/*
 * Shows the sorted rows of one FilterSort as a multi-select list with letter section headers,
 * which StickyHeaderDecoration draws through the StickyHeaderAdapter methods. setSort has to be
 * called first. It replaces the rows with those of a Gson round-trip copy and clears the
 * selection. Each tap flips that row's is_checked flag, adds or removes its position in
 * selectedPositions, and then rebinds every row so the check icons follow the flags.
 */
package app.filter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.kit.module.filter.drawer.holder.IndexTitleHolder;
import app.ui.GsonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;

import java.util.ArrayList;
import java.util.List;

public class BrandListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyHeaderAdapter {

    /**
     * Holds the copy made in setSort, not the caller's object; rows and the flags changed by taps
     * belong to this copy.
     */
    public FilterSort filterSort;
    /**
     * Adapter positions of checked rows, in the order they were tapped; emptied on every setSort.
     */
    public List<Integer> selectedPositions = new ArrayList<>();
    public List<FilterSort> rows = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.index_list_select_item, parent, false);
        return new BrandViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BrandViewHolder) {
            BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
            brandViewHolder.bindData(position);
        }
    }

    public void setSort(FilterSort sort) {
        // work on a deep copy so toggling does not touch the caller's data
        this.filterSort = GsonUtils.fromJson(GsonUtils.toJson(sort), FilterSort.class);
        this.rows = filterSort.getSortedRows();
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    /**
     * Rows with the same first-char value share one header. Positions past the end return -1,
     * which the decoration reads as no header, so its lookup of position+1 at the last row does
     * not index past the list.
     */
    public long getHeaderId(int position) {
        if (position >= rows.size()) {
            return -1;
        }

        return rows.get(position).getFirst_char();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        return new IndexTitleHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.brand_index_list_item_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        IndexTitleHolder holder = (IndexTitleHolder) viewholder;
        // The header text comes from the row's letter field while grouping uses getFirst_char, so
        // rows in one group are expected to agree on both.
        String headerText = String.valueOf(rows.get(position).letter);
        holder.nameView.setText(headerText);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public class BrandViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView nameView;
        public final ImageView checkIcon;
        public final int checkedIconRes = R.drawable.ic_xuanzhong;

        public BrandViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            checkIcon = itemView.findViewById(R.id.iv_choose);
            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // A position of -1 means the holder has no current adapter position, so such a tap
            // only reaches the tracking call.
            if (getAdapterPosition() != -1) {
                FilterSort tempFilter = rows.get(getAdapterPosition());
                // The flag toggles from its own value and selectedPositions follows the new flag,
                // so the two stay in agreement.
                tempFilter.is_checked = tempFilter.is_checked == 0 ? 1: 0;

                if (tempFilter.is_checked == 0){
                    // The cast to Integer makes this remove(Object), which drops the value. An int
                    // argument would remove by index instead: with [5, 3], removing 3 would target
                    // index 3 and throw rather than leave [5].
                    selectedPositions.remove((Integer)getAdapterPosition());
                }else {
                    selectedPositions.add(getAdapterPosition());
                }
                // Rebinds all rows rather than one item, so every visible check icon is refreshed
                // from its flag.
                notifyDataSetChanged();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        public void bindData(int position) {
            if (position == -1) {
                return;
            }

            String name = rows.get(position).row_name;
            nameView.setText(name);

            // Only a flag of exactly 1 shows the icon; any other value hides it with GONE.
            if (rows.get(position).is_checked == 1){
                checkIcon.setVisibility(View.VISIBLE);
                checkIcon.setImageResource(checkedIconRes);
            }else {
                checkIcon.setVisibility(View.GONE);
            }
        }
    }

}
