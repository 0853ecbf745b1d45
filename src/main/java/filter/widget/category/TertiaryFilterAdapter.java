/*
 * List of tertiary filter items where each row toggles independently. A tap flips the bound item's
 * own flag, redraws only that row through updateState and then reports the item and its position
 * to ItemClickListener. The adapter is never notified on a tap, so other rows stay as they are. A
 * checkmark icon on selected rows is shown unless the constructor turns it off.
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

public class TertiaryFilterAdapter extends RecyclerView.Adapter {
    public List<? extends FilterItem> items;
    public ItemClickListener listener;
    /**
     * Defaults to true, and the boolean constructor can turn the icon off.
     */
    public boolean showSelectedIcon = true;

    public TertiaryFilterAdapter() {
    }

    public TertiaryFilterAdapter(boolean showIcon) {
        showSelectedIcon = showIcon;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_cat_tertiary, parent, false);
        // The listener and the icon flag are copied into each holder when it is created, so later
        // changes to the adapter's fields do not reach holders that already exist.
        return new TertiaryViewHolder(view, listener, showSelectedIcon);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TertiaryViewHolder viewHolder = (TertiaryViewHolder) holder;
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
     * Dropping the list makes getItemCount return 0, so the refresh empties the view.
     */
    public void clear() {
        items = null;
        notifyDataSetChanged();
    }

    /**
     * Only the flags are cleared, with no refresh, so the caller must notify the adapter to update
     * visible rows.
     */
    public void deselectAll() {
        if (items != null) {
            for (FilterItem item : items) {
                item.setSelected(false);
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(FilterItem tertiaryItem, int position);
    }


    public static class TertiaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CheckedTextView textView;
        /**
         * Set by bind, and read by onClick and updateState.
         */
        public FilterItem item;
        public ItemClickListener listener;
        public boolean showIcon = false;

        public TertiaryViewHolder(@NonNull View itemView, ItemClickListener listener, boolean showIcon) {
            super(itemView);
            this.listener = listener;
            textView = itemView.findViewById(R.id.tv_filter);
            textView.setOnClickListener(this);
            this.showIcon = showIcon;
        }

        @Override
        public void onClick(View v) {
            try {
                // The flag is toggled before the redraw, so the row shows the new state before the
                // listener hears of it.
                item.setSelected(!item.isSelected());
                updateState();
                if (listener != null) {
                    listener.onItemClick(item, getAdapterPosition());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void bind(List<? extends FilterItem> collection, int position) {
            item = collection.get(position);
            textView.setText(item.getShow_name());
            updateState();
        }

        /**
         * Bold and checked follow the item's flag, and the icon is added only when showIcon is
         * true.
         */
        public final void updateState() {
            if (item.isSelected()) {
                textView.setChecked(true);
                textView.setTypeface(null, Typeface.BOLD);
                if (showIcon) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sel, 0);
                }
            } else {
                textView.setChecked(false);
                textView.setTypeface(null, Typeface.NORMAL);
                // Compound drawables are always cleared here, so a recycled row that last showed a
                // selected item loses its icon.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }
}
