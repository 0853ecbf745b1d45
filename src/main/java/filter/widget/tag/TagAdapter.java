/*
 * Base adapter for a FlowLayout of tags, where each subclass builds the view for every item.
 * getCount treats a null list as empty. Selection is reported through isItemSelected, which
 * returns false by default, and through the public selectedPositions set.
 */
package filter.widget.tag;

import android.view.View;

import com.privinia.core.compat.common.widget.tagflow.FlowLayout;

import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {
    public List<T> items;

    public TagAdapter(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public T getItem(int position) {
        // There is no null check here, so callers should only pass positions below getCount.
        return this.items.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Returns false unless a subclass overrides it to mark items as selected.
     */
    public boolean isItemSelected(int position, T t) {
        return false;
    }

    public HashSet<Integer> selectedPositions = new HashSet<>();
    public OnDataChangedListener onDataChangedListener;

    public interface OnDataChangedListener {
        void onDataChanged();
    }
}
