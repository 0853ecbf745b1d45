/*
 * On every scroll-state change, clears the staggered grid's mapping of items to columns and
 * requests a new layout, so columns are worked out again from current item sizes.
 */
package app.wiki.feed.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredScrollListener extends RecyclerView.OnScrollListener {
    public final StaggeredGridLayoutManager layoutManager;

    public StaggeredScrollListener(BaikeFragment baikeFragment, StaggeredGridLayoutManager staggeredGridLayoutManager) {
        this.layoutManager = staggeredGridLayoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        this.layoutManager.invalidateSpanAssignments();
    }
}
