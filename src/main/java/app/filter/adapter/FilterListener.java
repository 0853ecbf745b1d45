package app.filter.adapter;

/**
 * Owner of a filter grid: told when a cell is toggled and when the title cell is tapped.
 */
public interface FilterListener {
    void onItemChecked(int position, String itemId);

    void onConfirm();
}
