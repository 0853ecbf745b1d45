/*
 * Every callback has an empty default body, so an implementer overrides only what its grid calls,
 * and the rest do nothing.
 */
package app.filter.adapter;

/**
 * Owner of a filter grid. A value grid tells it when a cell is toggled and when the title cell is
 * tapped; the category grid, which cell was picked and that "全部" asks for the whole tree.
 */
public interface FilterListener {
    default void onItemChecked(int position, String itemId) {
    }

    default void onConfirm() {
    }

    default void onItemSelected(int position, String itemId) {
    }

    default void showPopup() {
    }
}
