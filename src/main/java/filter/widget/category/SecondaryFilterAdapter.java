/*
 * List of secondary filter items that shows each item's name in bold and checked when its flag is
 * set. A tap is routed from the holder through the adapter to ItemClickListener with the item and
 * its position. The adapter itself never changes a selection on a tap, so the listener must update
 * the flags and refresh. Unlike the primary list, a tap on a checked row is still reported.
 */
package filter.widget.category;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.compat.R;

import java.util.List;

public class SecondaryFilterAdapter extends RecyclerView.Adapter implements OnItemSelectListener {
    public List<? extends FilterItem> items;
    /**
     * onItemSelect calls this listener without a null check, so it must be set before rows are
     * tapped.
     */
    public ItemClickListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_cat_secondary, parent, false);
        // The adapter is the holder's listener, so each tap reaches onItemSelect.
        return new SecondaryViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SecondaryViewHolder viewHolder = (SecondaryViewHolder) holder;
        try {
            viewHolder.bind(items, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Only the flags are cleared, with no refresh, so visible rows keep their checked look until
     * the caller notifies the adapter.
     */
    public void deselectAll() {
        if (items != null) {
            for (FilterItem item : items) {
                item.setSelected(false);
            }
        }
    }

    public static class SecondaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CheckedTextView textView;
        public OnItemSelectListener listener;

        public SecondaryViewHolder(@NonNull View itemView, OnItemSelectListener listener) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_filter);
            textView.setOnClickListener(this);
            this.listener = listener;
        }

        public void bind(List<? extends FilterItem> items, int position) {
            textView.setText(items.get(position).getShow_name());
            if (items.get(position).isSelected()) {
                textView.setChecked(true);
                textView.setTypeface(null, Typeface.BOLD);
            } else {
                textView.setChecked(false);
                textView.setTypeface(null, Typeface.NORMAL);
            }
        }

        @Override
        public void onClick(View v) {
            // The NO_POSITION check skips taps on rows that are no longer bound to an adapter
            // position.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (listener != null) {
                    try {
                        listener.onItemSelect(getAdapterPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onItemSelect(int position) {
        // The position comes from the holder, so it indexes the list that was current when the row
        // was bound.
        listener.onItemClick(items.get(position), position);
    }

    public interface ItemClickListener {
        void onItemClick(FilterItem secondaryItem, int position);
    }
}
