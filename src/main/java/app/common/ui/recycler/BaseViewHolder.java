/*
 * RecyclerView view holder that finds child views of its item view by id, checking the views
 * sparse array first and falling back to findViewById on the item view when the array has no
 * entry.
 */
package app.common.ui.recycler;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public SparseArray<? extends View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
        }
        return view;
    }
}
