/*
 * Mall prices page. It is built through LoadMoreController.createList, which calls loadData once,
 * and loadData fills the adapter with one page of price rows.
 */
package app.pricealert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.detail.buyinfo.holder.RealPriceViewHolder;
import app.detail.ApiClient;
import app.detail.Contracts;
import detail.buyinfo.adapter.RealPriceAdapter;

/**
 * The buy panel's mall prices tab: the product's current price at each mall.
 */
public class PriceTab extends BaseDetailTabFragment {
    public final RealPriceAdapter adapter;

    public PriceTab(ApiClient dataSource, Contracts viewCallback, RealPriceViewHolder.RealPriceListener listener) {
        super(dataSource, viewCallback);
        adapter = new RealPriceAdapter(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LoadMoreController.createList(this, adapter);
    }

    @Override
    public void loadData() {
        // Tab type "price", without the tab list, page 1 only.
        requestDisposable = WebModuleController.buyInfo(dataSource, primaryId, secondaryId, "price", 0, 1).subscribe(bean -> {
            // Besides the usual failure checks, a reply with no real-price block also counts as an
            // error, since its rows are read next.
            if (WebModuleController.failed(bean, bean == null ? null : bean.getData())
                    || bean.getData().getPro_real_price() == null) {
                showNetError();
                return;
            }
            // Replaces the rows and redraws the whole list.
            adapter.items = bean.getData().getPro_real_price().getRows();
            adapter.notifyDataSetChanged();
        }, e -> showNetError());
    }
}
