/*
 * Abstract fragment that loads a brand's detail payload and renders its HTML in a web view, with a
 * loading/error overlay on top. onCreate reads the brand id and builds the JS bridge and catalog
 * presenter, then wraps the presenter in a BrandInfoLoader; onActivityCreated starts the request.
 * onCreateView binds the toolbar views and shows the loading overlay with an 8-second timeout. A
 * successful load installs a DetailWebClient and loads the HTML, and the finished page cancels the
 * timeout and reveals content. Web events are routed to abstract hooks that subclasses implement.
 */
package app.brand.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.brand_detail.bean.BrandDetailBean;
import com.privinia.core.detail_brand.R;
import com.privinia.core.zzpage.PageStatusLayout;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.ui.GsonUtils;
import app.detail.catalog.DetailCatalogFragment;
import app.detail.web.DetailWebClient;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.widget.web.WebViewHelper;

public abstract class BrandDetailFragment extends DetailCatalogFragment implements BrandLoadCallback, View.OnClickListener {

    /**
     * Created in onCreate; every use casts it to BrandInfoLoader, so assigning any other
     * BrandPresenter breaks loading, retry and onDestroy.
     */
    public BrandPresenter presenter2;
    /**
     * Last successful payload, set in onLoadSuccess; null until the first load succeeds.
     */
    public BrandDetailBean.BrandDataBean brandData;
    /**
     * Read from the "brand_id" argument; if it is null or empty, onActivityCreated closes the host
     * activity instead of loading.
     */
    public String brandId;

    /**
     * Assigned in onCreateView; onLoadFailed and the timeout call it without a null check, so they
     * rely on the view having been created.
     */
    public PageStatusLayout statusLayout;
    /**
     * Pending load timeout; disposed when the page finishes, when the timer restarts and in
     * onDestroy.
     */
    public Disposable loadSubscription;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // TextUtils.isEmpty treats both null and "" as missing, and either one closes the screen
        // before any request is made.
        if (TextUtils.isEmpty(brandId)) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }

        ((BrandInfoLoader) presenter2).loadBrandInfo(brandId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            brandId = getArguments().getString("brand_id");
        }
        jsBridge = createJsBridge();
        presenter = createCatalogPresenter();
        // Both factory methods must return non-null, otherwise creation fails here rather than
        // later during loading.
        if (jsBridge == null || presenter == null) {
            throw new RuntimeException("compat could not be null");
        }
        // The loader reports back to this fragment through BrandLoadCallback, and uses the catalog
        // presenter as its API client.
        presenter2 = new BrandInfoLoader(this, presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_brand_detail, container, false);
        webView = v.findViewById(R.id.webview);
        fadeViewTop = v.findViewById(R.id.v_top_bg);
        imageTop = v.findViewById(R.id.iv_back);
        imageBottom = v.findViewById(R.id.iv_share);
        contentView = v.findViewById(R.id.cl_toolbar);
        titleText = v.findViewById(R.id.tv_title);
        fadeViewBottom = v.findViewById(R.id.cl_title);
        guideView = v.findViewById(R.id.v_catalog);
        imageTop.setOnClickListener(this);
        imageBottom.setOnClickListener(this);
        guideView.setOnClickListener(this);

        PageStatusLayout.Builder builder = new PageStatusLayout.Builder(v.getContext());
        builder.bind(webView);
        // The retry button reissues the request, shows the overlay again and restarts the 8-second
        // timer.
        PageStatusLayout.ButtonClickListener click = () -> {
            ((BrandInfoLoader) presenter2).loadBrandInfo(brandId);
            statusLayout.showLoading(getResources().getColor(R.color.white));
            startLoadTimeout();
        };
        PageStatusLayout.setButtonClickListener(builder.statusLayout, click);
        statusLayout = builder.statusLayout;
        // View.post queues this on the UI thread so the overlay and timer start after the view
        // hierarchy is returned and attached.
        webView.post(() -> {
            statusLayout.showLoading(getResources().getColor(R.color.white));
            startLoadTimeout();
        });
        return v;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == imageTop) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (v == imageBottom) {
            onShareClick();
        } else if (v == guideView) {
            showMoreCatalog();
        }
        // The click is tracked for every view, including ones that match none of the branches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * No-op hook; subclasses override it to handle the share icon.
     */
    public void onShareClick() {
    }

    /**
     * No-op hook; onLoadSuccess passes it the whole payload serialized to JSON, not just the
     * title.
     */
    public void setTitleText(String title) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            WebViewHelper.destroy(webView);
        }
        // Disposing the pending request keeps its callbacks from reaching this fragment after
        // destruction.
        if (((BrandInfoLoader) presenter2).request != null) {
            ((BrandInfoLoader) presenter2).request.dispose();
        }
        if (loadSubscription != null) {
            loadSubscription.dispose();
        }
    }

    @Override
    public void onWebViewLoadFinished() {
        // Cancelling the timer first keeps a late timeout from replacing visible content with the
        // error page.
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }
        if (statusLayout != null) {
            statusLayout.post(() -> statusLayout.showContent());
        }
    }

    @Override
    public void onLoadFailed() {
        // Reached both from a failed brand request and from the web client's net-error callback
        // installed in onLoadSuccess.
        statusLayout.showNetError();
    }

    @Override
    public void onLoadSuccess(BrandDetailBean.BrandDataBean data) {
        brandData = data;
        catalogListener = createCatalogListener();
        setTitleText(GsonUtils.toJson(data));
        // If the views are gone or not yet created, only the stored payload and the title hook are
        // updated.
        if (webView == null || titleText == null) {
            return;
        }
        // A new client is built on every successful load, including after a retry.
        webViewClient = new DetailWebClient(
                createCatalogListener(),
                createCatalogPresenter(),
                getContext(),
                data,
                webView,
                getExtraData(),
                this
        );
        webViewClient.setNetErrorCallBack(this::onLoadFailed);
        webViewClient.setFunListener(this);
        webView.setWebViewClient(webViewClient);
        webView.loadHtml(data.getHtml5_content());
        titleText.setText(data.getTitle());
    }

    /**
     * Each call replaces any running timer; for example, a retry at 5 s moves the error to 13 s,
     * unless onWebViewLoadFinished cancels it first.
     */
    public final void startLoadTimeout() {
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }
        // Emits once after 8 seconds, then switches to the main thread before touching the
        // overlay.
        loadSubscription = Observable.just(true).delay(8L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> statusLayout.showNetError());
    }

    /**
     * Called for an "apply_brand" web event that carries a non-empty brandId.
     */
    public abstract void onApplyBrand(String brandId);

    /**
     * Called for a "series_info" event; seriesId and url are "" when absent.
     */
    public abstract void onSeriesSelected(String brandId, String seriesId, String url);

    /**
     * Called for a "filter_info" event with the event's brandId and url.
     */
    public abstract void onFilterSelected(String name, String url);

    /**
     * The superclass handles the event first; this override then dispatches by type. Missing or
     * empty brandId values are ignored, and any exception, including a non-String value failing
     * its cast, is caught and discarded.
     */
    @Override
    public void onEvent(String type, Map<String, Object> data, String url) {
        try {
            super.onEvent(type, data, url);
            switch (type) {
                case "series_info":
                    if (data != null && data.get("brandId") != null) {
                        String brandId = (String) data.get("brandId");
                        String seriesId = data.get("seriesId") == null ? "" : (String) data.get("seriesId");
                        // Overwrites the url parameter with the map's value, so the original
                        // argument is not forwarded.
                        url = data.get("url") == null ? "" : (String) data.get("url");
                        if (!TextUtils.isEmpty(brandId)) {
                            onSeriesSelected(brandId, seriesId, url);
                        }
                    }
                    break;
                case "filter_info":
                    if (data != null && data.get("brandId") != null) {
                        String brandId = (String) data.get("brandId");
                        url = data.get("url") == null ? "" : (String) data.get("url");
                        if (!TextUtils.isEmpty(brandId)) {
                            onFilterSelected(brandId, url);
                        }
                    }
                    break;
                case "apply_brand":
                    if (data != null && data.get("brandId") != null) {
                        String brandId = (String) data.get("brandId");
                        if (!TextUtils.isEmpty(brandId)) {
                            onApplyBrand(brandId);
                        }
                    }
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

}
