/*
 * Fetches a brand's base info, keeping at most one request in flight and reporting the result to a
 * BrandLoadCallback on the main thread.
 */
package app.brand.detail;

import com.privinia.core.brand_detail.bean.BrandDetailBean;

import app.detail.ApiClient;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util.view.helper.DialogFactory;

public class BrandInfoLoader implements BrandPresenter {
    public BrandLoadCallback callback;
    public Disposable request;
    public ApiClient apiClient;

    public BrandInfoLoader(BrandLoadCallback callback, ApiClient apiClient) {
        this.callback = callback;
        this.apiClient = apiClient;
    }

    public void loadBrandInfo(String brandId) {
        // A new call cancels the previous request, so only the latest response reaches the
        // callback.
        if (request != null) {
            request.dispose();
        }
        String url = DialogFactory.join("https://api.brand.example/v1/cms/brand/base_info?brand_id=", brandId);
        request = ((app.data.api.ApiClient) apiClient).requestGet(url, null, BrandDetailBean.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A null bean, a non-success flag or missing data is reported the same way as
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
