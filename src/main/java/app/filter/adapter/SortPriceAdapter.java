/*
 * Single-choice adapter for sort options; each row is a TextView showing row_name, selected only
 * at selectedIndex.
 */
package app.filter.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.compat.R;
import com.privinia.zzkit.bean.FilterSort;

import java.util.ArrayList;

/**
 * The sort options of the sort popup; the option at selectedIndex is shown selected, and a tap
 * reports its index.
 */
public class SortPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Told the index of the option the user tapped.
     */
    public interface SortPriceListener {
        void onSortSelected(int index);
    }

    public final SortPriceListener listener;
    public ArrayList<FilterSort> items = new ArrayList<>();
    /**
     * Defaults to 0, so the first option shows as selected until this is set.
     */
    public int selectedIndex;

    public SortPriceAdapter(SortPriceListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; the layout root must be a
        // TextView for the cast in onBindViewHolder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_sort_price, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView nameView = (TextView) holder.itemView;
        nameView.setText(items.get(position).row_name);
        nameView.setSelected(position == selectedIndex);
        // Reads the position at tap time. The adapter never moves the selection itself, so the
        // listener must set selectedIndex and rebind.
        nameView.setOnClickListener(v -> listener.onSortSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
