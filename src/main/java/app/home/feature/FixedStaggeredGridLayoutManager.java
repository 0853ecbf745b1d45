/*
 * A StaggeredGridLayoutManager whose onDetachedFromWindow does nothing, so the superclass's detach
 * handling is skipped; the fragment argument is not stored.
 */
package app.home.feature;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class FixedStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public FixedStaggeredGridLayoutManager(FilterListFragment fragment, int spanCount, @RecyclerView.Orientation int orientation) {
        super(spanCount, orientation);
    }

    // 脱离窗口时不做任何处理
    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
    }
}
