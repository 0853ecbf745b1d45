/*
 * Asks a LoadMoreController for the next page once a RecyclerView has scrolled to within two items
 * of its end. It reads the loading state, the remaining-data flag and the adapter size through the
 * controller's static accessors.
 */
package app.pricealert;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 加载更多通用滚动监听
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final LoadMoreController controller;
    public final LinearLayoutManager layoutManager;

    public LoadMoreScrollListener(LoadMoreController controller, LinearLayoutManager manager) {
        this.controller = controller;
        this.layoutManager = manager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Scroll events stop here while a request is running or no more data exists, so repeated
        // scrolls don't start duplicate loads.
        if (LoadMoreController.isLoading(controller) || !LoadMoreController.hasMore(controller)) {
            return;
        }
        int itemCount = LoadMoreController.getAdapter(controller).getItemCount();
        int position = layoutManager.findLastVisibleItemPosition();
        // With 20 items, a last visible position of 18 gives 2 and loads; a position of 17 gives 3
        // and does not.
        if (itemCount - position <= 2) {
            LoadMoreController.loadMore(controller);
        }
    }
}
