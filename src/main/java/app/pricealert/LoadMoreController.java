/*
 * Shops page with paging. The static createList builds a tab's RecyclerView once and starts its
 * first load, and the other tabs reuse it; this tab also adds a LoadMoreScrollListener. loadData
 * restarts at page 1, loadMore moves to the next page, and load sends the request and keeps the
 * loading and hasMore flags that the static accessors expose.
 */
package app.pricealert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.detail.ApiClient;
import app.detail.Contracts;
import detail.buyinfo.adapter.ShopAdapter;

/**
 * The buy panel's shops tab: the shops that sell the product, a page more each time the list
 * nears its end.
 */
public class LoadMoreController extends BaseDetailTabFragment {
    public final ShopAdapter adapter = new ShopAdapter();
    public int page = 1;
    /**
     * True from the start of a request until its reply or error arrives.
     */
    public boolean loading;
    /**
     * Becomes false once a page comes back with a null or empty shop list.
     */
    public boolean hasMore = true;

    public LoadMoreController(ApiClient dataSource, Contracts viewCallback) {
        super(dataSource, viewCallback);
    }

    /** The tab's list, kept as its root view. */
    static View createList(BaseDetailTabFragment tab, RecyclerView.Adapter<?> adapter) {
        // Building only while rootView is null lets a recreated view return the same list, and
        // loadData runs only on that first build.
        if (tab.rootView == null) {
            tab.recyclerView = new RecyclerView(tab.requireContext());
            tab.recyclerView.setLayoutManager(new LinearLayoutManager(tab.getContext()));
            tab.recyclerView.setAdapter(adapter);
            tab.rootView = tab.recyclerView;
            tab.loadData();
        }
        return tab.rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View list = createList(this, adapter);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager()));
        return list;
    }

    @Override
    public void loadData() {
        page = 1;
        load();
    }

    void load() {
        loading = true;
        // Tab type "shop", without the tab list, at the current page number.
        requestDisposable = WebModuleController.buyInfo(dataSource, primaryId, secondaryId, "shop", 0, page).subscribe(bean -> {
            loading = false;
            if (WebModuleController.failed(bean, bean == null ? null : bean.getData())) {
                showNetError();
                return;
            }
            hasMore = bean.getData().getShop() != null && !bean.getData().getShop().isEmpty();
            // The second argument is true only for page 1, which tells the adapter this is the
            // first page.
            adapter.updateShops(bean.getData().getShop(), page == 1);
        }, e -> {
            loading = false;
            showNetError();
        });
    }

    public static boolean isLoading(LoadMoreController controller) {
        return controller.loading;
    }

    public static boolean hasMore(LoadMoreController controller) {
        return controller.hasMore;
    }

    public static RecyclerView.Adapter<?> getAdapter(LoadMoreController controller) {
        return controller.adapter;
    }

    public static void loadMore(LoadMoreController controller) {
        // Increments before loading: after page 1, the next call requests page 2.
        controller.page++;
        controller.load();
    }
}
