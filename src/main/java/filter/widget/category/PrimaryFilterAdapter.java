/*
 * Single-choice list of primary filter items, where the selection is stored as flags on the items
 * themselves. setItems and selectFirst mark item 0 as the only selected item. A tap on an
 * unchecked row goes from the holder to the adapter's onItemSelect, which moves the selection,
 * redraws every row and then informs PrimaryItemListener. bind gives the rows next to the selected
 * one rounded-corner backgrounds, so each redraw also depends on the neighbouring items' flags.
 */
package filter.widget.category;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.compat.R;

import java.util.List;

public class PrimaryFilterAdapter extends RecyclerView.Adapter implements OnItemSelectListener {

    /**
     * The caller's item objects are mutated in place when the selection changes.
     */
    public List<? extends FilterItem> items;
    /**
     * onItemSelect calls this listener without a null check, so it must be set before any row can
     * be tapped.
     */
    public PrimaryItemListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_cat_primary, parent, false);
        // The adapter passes itself as the holder's listener, so clicks come back to onItemSelect.
        return new PrimaryViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PrimaryViewHolder viewHolder = (PrimaryViewHolder) holder;
        // A failing bind is only logged, and the row keeps whatever it last displayed.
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
     * Resets the selection to item 0 on the current list, and refreshes even when the list is
     * empty.
     */
    public void selectFirst() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (i == 0) {
                    items.get(i).setSelected(true);
                } else {
                    items.get(i).setSelected(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list skips the selection step but still refreshes, so the view shows no
     * rows.
     */
    public void setItems(List<? extends FilterItem> items) {
        this.items = items;
        if (this.items != null && this.items.size() > 0) {
            // Item 0 is selected and every other item is cleared, so exactly one stays selected.
            this.items.get(0).setSelected(true);
            for (int i = 1; i < this.items.size(); i++) {
                this.items.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onItemSelect(int position) {
        // A position at or past the end is ignored, and the listener is not told.
        if (position < items.size()) {
            for (int i = 0; i < items.size(); i++) {
                if (i == position) {
                    items.get(i).setSelected(true);
                } else {
                    items.get(i).setSelected(false);
                }
            }
            notifyDataSetChanged();
        } else {
            return;
        }
        // The listener runs only after the flags are updated and the refresh has been requested.
        listener.onItemSelect(position);
    }

    public interface PrimaryItemListener {
        void onItemSelect(int position);
    }

    public static class PrimaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CheckedTextView textView;
        public OnItemSelectListener listener;

        public PrimaryViewHolder(@NonNull View itemView, final OnItemSelectListener listener) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_filter);
            textView.setOnClickListener(this);
            this.listener = listener;
        }

        /**
         * The selected row is white and bold. With the selection at index 2, row 1 gets the
         * bottom-right corner background, row 3 gets the top-right corner background, and all
         * other rows get plain colorf5.
         */
        public void bind(List<? extends FilterItem> collection, int position) {
            textView.setText(collection.get(position).getShow_name());
            if (collection.get(position).isSelected()) {
                textView.setChecked(true);
                textView.setBackgroundResource(R.color.white);
                textView.setTypeface(null, Typeface.BOLD);
            } else {
                textView.setChecked(false);
                textView.setTypeface(null, Typeface.NORMAL);
                if (position + 1 < collection.size() && collection.get(position + 1).isSelected()) {//向下圆角
                    textView.setBackgroundResource(R.drawable.bg_f5_bottom_right_corner_6dp);
                } else if (position - 1 >= 0 && collection.get(position - 1).isSelected()) {
                    textView.setBackgroundResource(R.drawable.bg_f5_top_right_corner_6dp);
                } else {
                    textView.setBackgroundColor(ContextCompat.getColor(textView.getContext(), R.color.colorf5));
                }
            }
        }


        @Override
        public void onClick(View v) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (listener != null) {
                    // Tapping the row that is already checked does nothing, so the current
                    // selection is not reported again.
                    if (!textView.isChecked()) {
                        try {
                            listener.onItemSelect(getAdapterPosition());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        return;
                    }
                }
            }
        }
    }
}
