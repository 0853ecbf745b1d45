/*
 * Brand detail screen for the wiki module that routes series, filter, share and catalog actions. A
 * series selection that has an ID first asks the server for the series list. A non-empty list
 * opens the series screen, an empty one opens the result web page, and a missing response shows a
 * network toast. Subscriptions are kept in fields so onDestroy can dispose them. Share data is
 * taken from the brand data on the first share click that finds it unset, and reused afterwards.
 */
package app.price.dialog;

import android.content.Intent;
import android.text.TextUtils;

import com.privinia.core.detail_js.bean.ShareOnLineBean;
import com.privinia.core.module_wiki.R;
import com.privinia.core.module_wiki.filter.WikiFilterActivity;
import com.privinia.core.module_wiki.series.WikiSeriesActivity;
import com.privinia.core.module_wiki.series.WikiSeriesResponse;
import com.privinia.zzkit.bean.RouterParams;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import app.brand.detail.BrandDetailFragment;
import app.data.api.ApiClient;
import app.data.api.CacheApiImpl;
import app.data.api.RedirectRouter;
import app.detail.Contracts;
import app.detail.Navigator;
import share.sheet.ShareSheetLauncher;
import app.util2.ToastUtils;
import app.common.util.helper.CommonUtils;

public class WikiBrandDetailFragment extends BrandDetailFragment {


    /**
     * Cached share payload, filled lazily from brandData on a share click that finds it null.
     */
    public ShareOnLineBean shareData;
    public Disposable brandDisposable;
    public Disposable seriesDisposable;
    /**
     * Disposes pending requests so their callbacks do not run after the fragment is destroyed.
     * seriesDisposable holds only the latest series request, since each selection overwrites it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (brandDisposable != null) {
            brandDisposable.dispose();
        }
        if (seriesDisposable != null) {
            seriesDisposable.dispose();
        }
    }

    /**
     * Does nothing while the fragment has no context. Otherwise it passes the brand ID, series ID
     * and result URL to the series screen, with the brand name read from brandData.
     */
    public final void openSeriesActivity(String brandId, String seriesId, String resultUrl) {
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), WikiSeriesActivity.class);
        intent.putExtra("brand_id", brandId);
        intent.putExtra("brand_name", brandData.getTitle());
        intent.putExtra("series_id", seriesId);
        intent.putExtra("result_url", resultUrl);
        startActivity(intent);
    }

    @Override
    public void onSeriesSelected(final String brandId, final String seriesId, final String resultUrl) {

        // An empty series ID skips the request and opens the series screen directly.
        if (TextUtils.isEmpty(seriesId)) {
            openSeriesActivity(brandId, seriesId, resultUrl);
        } else {
            Map<String, String> params = CommonUtils.mapOf("brand_id" , brandId , "series_id" , seriesId);
            seriesDisposable = ApiClient.getInstance().requestGet("https://union-api.example/v1/cms/pinpai/series_relat", params, WikiSeriesResponse.class)
                    .subscribe(response -> {
                        // A null response or null data is treated as a network failure.
                        if (response == null || response.getData() == null) {
                            ToastUtils.showToast(getContext(), R.string.toast_network_error);
                            return;
                        }
                        if (response.getData().getList() == null || response.getData().getList().size() == 0) {
                            // no series list: open the result page instead
                            if (TextUtils.isEmpty(resultUrl) || TextUtils.isEmpty(seriesId)) {
                                return;
                            }
                            // For brand 12 and series 34 the format yields
                            // resultUrl?brand_id=12&brand_name=<title>&cate_level1=34&series_id=34&module=series.
                            // Without brand data no page opens.
                            if (brandData != null)
                                RedirectRouter.withParams(new RouterParams()).openWebPage(getContext(), String.format(
                                        "%s?brand_id=%s&brand_name=%s&cate_level1=%s&series_id=%s&module=series" , resultUrl ,
                                        brandId , brandData.getTitle() , seriesId , seriesId));
                        } else {
                            openSeriesActivity(brandId, seriesId, resultUrl);
                        }
                    }, error -> ToastUtils.showToast(getContext(), R.string.toast_network_error));
        }
    }

    @Override
    public Navigator createCatalogListener() {
        // Integer.valueOf throws NumberFormatException if the article channel ID is not a decimal
        // integer.
        return RedirectRouter.withParams(new RouterParams(brandData.getId(), Integer.valueOf(brandData.getArticle_channel_id())));
    }

    @Override
    public void onShareClick() {
        if (shareData == null) {
            if (brandData != null)
                shareData = brandData.getShare_data();
        }
        // shareData can still be null here when brandData was null, and it is passed on as is.
        ShareSheetLauncher.LauncherHolder.INSTANCE.launcher.showFromFragment(this, shareData, null);
    }

    @Override
    public app.detail.ApiClient createCatalogPresenter() {
        return new ApiClient();
    }

    @Override
    public Contracts createJsBridge() {
        return new CacheApiImpl();
    }

    @Override
    public void onFilterSelected(String brandId, String resultUrl) {
        // Returns without navigating when brand data has not loaded or the fragment has no
        // context.
        if (brandData == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), WikiFilterActivity.class);
        intent.putExtra("brand_id", brandId);
        intent.putExtra("brand_name", brandData.getTitle());
        intent.putExtra("result_url", resultUrl);
        startActivity(intent);
    }

    @Override
    public void onApplyBrand(String brandId) {

    }

}
