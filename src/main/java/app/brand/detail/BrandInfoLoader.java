package app.brand.detail;

import com.privinia.core.brand_detail.bean.BrandDetailBean;

import app.core.detail.base.CatalogPresenter;
import app.core.network.api.ApiClient;
import reactive.core.schedulers.IoSchedulerProvider;
import reactive.core.disposables.Disposable;
import reactive.core.android.schedulers.MainThreadScheduler;
import app.lib.util.text.DialogFactory;

/**
 * Fetches brand base info and reports success or failure to the callback.
 */
public class BrandInfoLoader implements BrandPresenter {
    public BrandLoadCallback callback;
    public Disposable request;
    public CatalogPresenter apiClient;

    public BrandInfoLoader(BrandLoadCallback callback, CatalogPresenter apiClient) {
        this.callback = callback;
        this.apiClient = apiClient;
    }

    public void loadBrandInfo(String brandId) {
        // Disposes any earlier request so only the latest load reports back.
        if (request != null) {
            request.dispose();
        }
        String url = DialogFactory.concat("https://api.brand.example/v1/cms/brand/base_info?brand_id=", brandId);
        request = ((ApiClient) apiClient).requestGet(url, null, BrandDetailBean.class).subscribeOn(IoSchedulerProvider.io()).observeOn(MainThreadScheduler.mainThread())
                .subscribe(bean -> {
                    // A null body, unsuccessful flag or missing data all count as failure, as does
                    // a network error.
                    if (bean == null || !bean.isSuccess() || bean.getData() == null) {
                        callback.onLoadFailed();
                        return;
                    }
                    callback.onLoadSuccess(bean.getData());
                }, e -> {
                    callback.onLoadFailed();
                });
    }

}
