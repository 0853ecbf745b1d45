/*
 * Watches RecyclerView scrolling and, once the user scrolls down near the end of the list, asks
 * the shared ZZRefreshLayout to load more. The layout's flags, preload count and preload index
 * decide when to fire. Linear and staggered-grid layout managers are handled separately, each with
 * its own guard flag, listener check and handler, and any other layout manager is ignored.
 */
package app.refresh.scroll;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.privinia.client.android.library.ZZRefreshLayout;

public class RefreshPreloadListener extends RecyclerView.OnScrollListener {
    /**
     * The layout whose flags, thresholds and handlers each scroll event reads and updates; it is
     * set once in the constructor.
     */
    public final ZZRefreshLayout refreshLayout;

    public RefreshPreloadListener(ZZRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int itemCount = linearLayoutManager.getItemCount();
            int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            // Fires only when scrolling down (dy > 0), nothing is loading or refreshing, the list
            // holds more items than the preload count, and the last visible position is within the
            // preload index of the end; e.g. 20 items with a preload index of 5 fire once position
            // 15 or later is visible.
            if (!ZZRefreshLayout.isLoadingMore(this.refreshLayout) && !ZZRefreshLayout.isRefreshing(this.refreshLayout) && itemCount > ZZRefreshLayout.getPreloadCount(this.refreshLayout) && findLastVisibleItemPosition >= itemCount - ZZRefreshLayout.getPreloadIndex(this.refreshLayout) && dy > 0 && ZZRefreshLayout.getLoadMoreListener(this.refreshLayout) != null) {
                // The flags are set before the handler runs, so later scroll events fail the guard
                // above and do not start a second load.
                ZZRefreshLayout.setLoadingMore(this.refreshLayout, true);
                ZZRefreshLayout.setPreloading(this.refreshLayout, true);
                ZZRefreshLayout.getLoadMoreHandler(this.refreshLayout).onLoadMore(this.refreshLayout);
            }
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            int itemCount2 = staggeredGridLayoutManager.getItemCount();
            // The array is sized to the manager's span count so every span is reported.
            int[] findLastVisibleItemPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(new int[staggeredGridLayoutManager.getSpanCount()]);
            // The furthest item among all columns decides how close the list is to its end.
            int max = findLastVisibleItemPositions[0];
            for (int position : findLastVisibleItemPositions) {
                max = Math.max(max, position);
            }
            if (ZZRefreshLayout.isDebug(this.refreshLayout)) {
                Log.d("ZZRefreshLayout", "total:" + itemCount2 + "   perIndex:" + ZZRefreshLayout.getPreloadIndex(this.refreshLayout) + "  lastVisibleItem:" + max);
            }
            // Same trigger rule as the linear branch, written as an early return and guarded by
            // the preloading flag and preload listener; e.g. spans ending at 17 and 18 give max
            // 18, which fires for 20 items and a preload index of 5.
            if (ZZRefreshLayout.isPreloading(this.refreshLayout) || ZZRefreshLayout.isRefreshing(this.refreshLayout) || itemCount2 <= ZZRefreshLayout.getPreloadCount(this.refreshLayout) || max < itemCount2 - ZZRefreshLayout.getPreloadIndex(this.refreshLayout) || dy <= 0 || ZZRefreshLayout.getPreloadListener(this.refreshLayout) == null) {
                return;
            }
            ZZRefreshLayout.setLoadingMore(this.refreshLayout, true);
            ZZRefreshLayout.setPreloading(this.refreshLayout, true);
            ZZRefreshLayout.getPreloadHandler(this.refreshLayout).onPreload(this.refreshLayout);
            if (ZZRefreshLayout.isDebug(this.refreshLayout)) {
                Log.d("ZZRefreshLayout", "开启预加载");
            }
        }
    }
}
