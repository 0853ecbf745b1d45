/*
 * Staggered grid manager that passes the fragment, span count and orientation unchanged to
 * FixedStaggeredGridLayoutManager.
 */
package app.home.feature;

/**
 * The feed page's first layout manager: the two-column staggered grid.
 */
public class DataLoadErrorConsumer extends FixedStaggeredGridLayoutManager {
    public DataLoadErrorConsumer(FilterListFragment fragment, int spanCount, int orientation) {
        super(fragment, spanCount, orientation);
    }
}
