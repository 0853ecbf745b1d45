/*
 * Puts one FilterSort into a grid cell: its row_name goes into the tv_name text, and its checked
 * flag becomes the view's selected state.
 */
package app.kit.module.filter.drawer.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;

/**
 * A filter value cell: its name, selected while is_checked is 1.
 */
public class GridItemHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;

    public GridItemHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
    }

    public void bindData(FilterSort item) {
        nameView.setText(item.row_name);
        // Only exactly 1 counts as checked, and any other value clears the state, so a recycled
        // cell never keeps an old selection.
        nameView.setSelected(item.is_checked == 1);
    }
}
