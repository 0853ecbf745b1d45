/*
 * Load-more listener that forwards every load-more trigger to the fragment's view model.
 */
package app.home.feature;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Load more of the feed page: asks the view model for the next page.
 */
public class DataLoadSuccessConsumer implements OnLoadMoreListener {
    public final FilterListFragment fragment;

    public DataLoadSuccessConsumer(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Always passes false to loadPage; refreshLayout is not used here.
        FilterListFragment.getViewModel(fragment).loadPage(false);
    }
}
