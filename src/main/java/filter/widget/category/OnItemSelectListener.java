/*
 * Callback that reports the adapter position of a row a view holder selected.
 */
package filter.widget.category;

public interface OnItemSelectListener {
    void onItemSelect(int position);
}
