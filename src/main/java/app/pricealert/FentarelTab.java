/*
 * Deals page of the buy panel. Its list is built once through LoadMoreController.createList, which
 * also calls loadData, and loadData fetches the single page of deals and swaps it into the
 * adapter.
 */
package app.pricealert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.detail.ApiClient;
import app.detail.Contracts;
import app.detail.Navigator;
import detail.buyinfo.adapter.FentarelAdapter;

/**
 * The buy panel's deals tab: the deals of the product.
 */
public class FentarelTab extends BaseDetailTabFragment {
    public final FentarelAdapter adapter;

    public FentarelTab(ApiClient dataSource, Contracts viewCallback, Navigator host, String source, DetailItemListeners.ItemListener listener) {
        super(dataSource, viewCallback);
        adapter = new FentarelAdapter(host, source, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LoadMoreController.createList(this, adapter);
    }

    @Override
    public void loadData() {
        // Asks for tab type "fentarel", without the tab list and for page 1 only; the subscription
        // is kept in requestDisposable.
        requestDisposable = WebModuleController.buyInfo(dataSource, primaryId, secondaryId, "fentarel", 0, 1).subscribe(bean -> {
            if (WebModuleController.failed(bean, bean == null ? null : bean.getData())) {
                showNetError();
                return;
            }
            // The list is replaced as a whole and redrawn. A failed or errored request keeps the
            // previous items and shows the network error.
            adapter.items = bean.getData().getFentarel();
            adapter.notifyDataSetChanged();
        }, e -> showNetError());
    }
}
