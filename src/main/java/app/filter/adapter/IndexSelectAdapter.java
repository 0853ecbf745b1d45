/*
 * Shows a root FilterSort's sorted rows as a single-choice list with letter headers for
 * StickyHeaderDecoration. setSelectedSort loads the rows and checks the one whose row_id matches
 * the given sort. A later tap checks the tapped row, unchecks the row at selectedPosition and
 * rebinds everything. Tapping the row that is already checked changes nothing, so a tap can move
 * the choice but cannot clear it.
 */
package app.filter.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.kit.module.filter.drawer.holder.IndexTitleHolder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;

import java.util.ArrayList;
import java.util.List;

public class IndexSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyHeaderAdapter {

    /**
     * Position of the last tap that changed the choice; -1 until then and after every
     * setSelectedSort.
     */
    public int lastClickedPosition = -1;
    /**
     * Position whose flag is cleared when the next choice is made; -1 when no row is known to be
     * selected.
     */
    public int selectedPosition = -1;
    public List<FilterSort> rows = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.index_list_select_item, parent, false);
        return new IndexViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof IndexViewHolder) {
            IndexViewHolder indexViewHolder = (IndexViewHolder) holder;
            indexViewHolder.bindData(position);
        }
    }

    public void setSelectedSort(FilterSort root, FilterSort sort) {
        // No copy is made here, so the flags set below are written onto the objects that
        // getSortedRows returns.
        this.rows = root.getSortedRows();
        lastClickedPosition = -1;
        selectedPosition = -1;
        if (rows != null && !rows.isEmpty()) {
            // indexOf relies on FilterSort.equals, while the loop below matches on row_id using
            // TextUtils.equals, which also counts two null ids as equal. selectedPosition is taken
            // only from this first test.
            if (rows.contains(sort)) {
                selectedPosition = rows.indexOf(sort);
            }
            for (int i = 0; i < rows.size(); i++){
                FilterSort it = rows.get(i);
                if (TextUtils.equals(it.row_id, sort.row_id)){
                    it.is_checked = 1;
                }else {
                    it.is_checked = 0;
                }
            }
        }
        notifyDataSetChanged();
    }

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
        String headerText = String.valueOf(rows.get(position).letter);
        holder.nameView.setText(headerText);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public class IndexViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView nameView;
        public final ImageView checkIcon;
        public final int checkedIconRes = R.drawable.ic_xuanzhong;

        public IndexViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            checkIcon = itemView.findViewById(R.id.iv_choose);
            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (getAdapterPosition() != -1) {
                FilterSort tempFilter = rows.get(getAdapterPosition());
                if (tempFilter.is_checked == 1){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                tempFilter.is_checked = 1;
                // The previous choice is unchecked by position. This works because rows only
                // change in setSelectedSort, and that method also resets selectedPosition.
                if (selectedPosition != -1) {
                    rows.get(selectedPosition).is_checked = 0;
                }

                lastClickedPosition = getAdapterPosition();
                selectedPosition = lastClickedPosition;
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

            if (rows.get(position).is_checked == 1){
                checkIcon.setVisibility(View.VISIBLE);
                checkIcon.setImageResource(checkedIconRes);
            }else {
                checkIcon.setVisibility(View.GONE);
            }
        }
    }

}
