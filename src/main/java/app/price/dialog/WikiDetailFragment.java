/*
 * Shows a wiki product's detail page. bindDetailData receives the detail bean and loads its HTML
 * into the web view through a DetailWebClient. It also copies the bean's share fields into a
 * reusable share bean that onShareClick later hands to the share sheet. Redirects from a price
 * row, from a JSON string sent by the page or from the confirm dialog all go through a
 * RedirectRouter that createCatalogListener builds from the current detailData, so detailData must
 * be set before any of them run. The other overrides supply the data source, presenter and bridge
 * objects the base fragment asks for, and handle the search, module-nav and error callbacks.
 */
package app.price.dialog;

import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.detail_js.bean.ShareOnLineBean;
import com.privinia.core.module_wiki.R;
import com.privinia.core.product_detail.bean.ProRealPriceBean;
import com.privinia.core.product_detail.bean.WikiProductDetailBean;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.view.ProgressDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import androidx.fragment.app.FragmentActivity;

import app.util.view.helper.DialogFactory;
import app.common.base.dialog.BaseDialogFragment;
import app.core.user.login.LoginHelper;
import app.ui.GsonUtils;
import app.data.api.ApiClient;
import app.data.api.CacheApiImpl;
import app.data.api.RedirectRouter;
import app.data.api.UserActionApi;
import share.sheet.ShareSheetLauncher;
import app.pricealert.AbstractProductDetailFragment;
import app.pricealert.ProductPresenter;
import app.pricealert.WebModuleController;
import app.dialog.view.popup.DialogParams;
import rennotor.RennoTor;
import rennotor.navigator.impl.NavigatorProvider;
import app.ui.base.ViewState;
import app.detail.Contracts;
import app.detail.Navigator;
import app.detail.web.DetailWebClient;
import app.util2.ToastUtils;

public class WikiDetailFragment extends AbstractProductDetailFragment {
    /**
     * Holds the share-picture request that is in flight, so a second share tap can cancel the
     * first request before it starts its own.
     */
    public Disposable requestDisposable2;
    /**
     * Built on the first bind and refilled on each later bind; onShareClick does nothing while it
     * is null.
     */
    public ShareOnLineBean shareData;
    /**
     * Created on the first share tap that needs a network request, then reused for later taps.
     */
    public ProgressDialog loadingDialog;

    /**
     * Static entry that forwards to jumpToRedirect, for callers that hold only the fragment.
     */
    public static void redirect(WikiDetailFragment fragment, ProRealPriceBean.RowsBean rowsBean) {
        fragment.jumpToRedirect(rowsBean);
    }

    /**
     * Turns the row's redirect data into JSON and parses it back, giving a JsonObject the router
     * accepts. Any failure is printed and the redirect is dropped, including a non-numeric channel
     * id in createCatalogListener or a failed cast.
     */
    public final void jumpToRedirect(ProRealPriceBean.RowsBean rowsBean) {
        try {
            RedirectRouter navigator = (RedirectRouter) createCatalogListener();
            navigator.routeFromData(GsonUtils.parseJsonObject(GsonUtils.toJson(rowsBean.getRedirect_data())), getActivity());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void bindDetailData(WikiProductDetailBean.DetailDataBean data) {
        // Stored first because createCatalogListener reads the product id and channel id from
        // detailData.
        this.detailData = data;
        this.catalogListener = createCatalogListener();
        // Without both views the page is not rebuilt, but the share data below is still refreshed.
        if (this.webView != null && this.contentView2 != null) {
            data.getArticle_title();
            // Each call to createCatalogListener builds a new router, so this client and
            // catalogListener hold separate instances.
            this.webViewClient = new DetailWebClient(createCatalogListener(), createCatalogPresenter(), getContext(), data, this.webView, getExtraData(), this);
            this.webViewClient.setScrollCallback(this);
            this.webViewClient.setFunListener(this);
            this.webView.setWebViewClient(this.webViewClient);
            this.webView.loadHtml(data.getHtml5_content());
            if (this.bottomBarFragment != null) {
                this.bottomBarFragment.onResume();
                // The buy label shows only when the comparison module has at least one real-price
                // row. A missing module, a missing price block, a missing row list or an empty
                // list all fall back to the share label.
                if (data.getBijia_module() == null || data.getBijia_module().getPro_real_price() == null || data.getBijia_module().getPro_real_price().getRows() == null || data.getBijia_module().getPro_real_price().getRows().isEmpty()) {
                    this.bottomBarFragment.setBuyText("去分享");
                } else {
                    this.bottomBarFragment.setBuyText("去购买");
                }
            }
        }
        if (this.shareData == null) {
            this.shareData = new ShareOnLineBean();
        }
        // The share title fills both title fields, and the share picture below fills both picture
        // fields.
        this.shareData.setShare_title(data.getShare_title());
        this.shareData.setShare_title_separate(data.getShare_title());
        this.shareData.setShare_sub_title(data.getShare_sub_title());
        this.shareData.setShare_pic(data.getShare_pic());
        this.shareData.setOther_pic_share(data.getShare_pic());
        this.shareData.setArticle_url(data.getArticle_url());
        this.shareData.setShare_wxapp_url(data.getShare_wxapp_url());
        this.shareData.setWx_mini_program_id(data.getWx_mini_program_id());
        this.shareData.setWxapp_share_pic(data.getWxapp_share_pic());
        updateBottomBar();
    }

    @Override
    public void onShareClick() {
        // Both the share data and the detail bean must exist, so a tap before the first bind does
        // nothing.
        if (this.shareData != null && this.detailData != null) {
            if (LoginHelper.isLoggedIn()) {
                // If the mini-program URL or id is empty, the sheet opens at once with the bound
                // data. Only when both are present is a new share picture fetched first.
                if (TextUtils.isEmpty(this.shareData.getShare_wxapp_url()) || TextUtils.isEmpty(this.shareData.getWx_mini_program_id())) {
                    ShareSheetLauncher.LauncherHolder.INSTANCE.launcher.showFromFragment(this, this.shareData, null);
                } else {
                    // Fetch the mini-program share picture before opening the share sheet
                    final ShareOnLineBean finalShareData = this.shareData;
                    if (getContext() != null) {
                        if (loadingDialog == null) {
                            loadingDialog = new ProgressDialog(getContext());
                        }
                        loadingDialog.show();
                    }
                    HashMap<String, String> param = new HashMap<>();
                    param.put("hash_id", this.detailData.getPro_hash_id());
                    // Disposing the earlier request stops its callbacks, so only the latest tap
                    // opens the sheet.
                    Disposable disposable = this.requestDisposable2;
                    if (disposable != null && !disposable.isDisposed()) {
                        this.requestDisposable2.dispose();
                    }
                    this.requestDisposable2 = ApiClient.getInstance().requestPost("https://api.shop.example/v1/cms/baike/create_wxapp_share_pic", param, JsonObject.class).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(result -> {
                        String wxapp_share_pic;
                        ProgressDialog progressDialog = this.loadingDialog;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The picture is read from data.wxapp_share_pic. A missing object or key,
                        // a non-string value or an empty string all end as an empty string, which
                        // replaces the picture set in bindDetailData.
                        JsonObject jsonObject = LoginHelper.getJsonObject(result, "data");
                        if (jsonObject == null || !jsonObject.has("wxapp_share_pic")) {
                            wxapp_share_pic = "";
                        } else {
                            String wxapp_share_pic2 = "";
                            try {
                                wxapp_share_pic2 = jsonObject.get("wxapp_share_pic").getAsString();
                                if (TextUtils.isEmpty(wxapp_share_pic2)) {
                                    wxapp_share_pic2 = "";
                                }
                            } catch (Exception e2) {
                                wxapp_share_pic2 = "";
                            }
                            wxapp_share_pic = wxapp_share_pic2;
                        }
                        finalShareData.setWxapp_share_pic(wxapp_share_pic);
                        ShareSheetLauncher.LauncherHolder.INSTANCE.launcher.showFromFragment(this, finalShareData, null);
                    }, error -> {
                        // On failure the sheet still opens, keeping whatever picture the share
                        // bean already held.
                        ProgressDialog progressDialog = this.loadingDialog;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ShareSheetLauncher.LauncherHolder.INSTANCE.launcher.showFromFragment(this, finalShareData, null);
                    });
                }
            } else {
                // When the user is not logged in, nothing is shared; only a toast is shown.
                ToastUtils.showToast(getContext(), getResources().getString(R.string.toast_network_error), 14.0F);
            }
        }
    }

    @Override
    public void onSearchClick() {
        ((NavigatorProvider) RennoTor.getNavigator()).buildFromPath("/search/common_search").postcard.withInt("index", 1).navigation(getActivity());
    }

    @Override
    public void onRedirect(String redirectJson) {
        // Unlike jumpToRedirect, the JSON arrives as a string and is parsed directly; parse or
        // routing failures are printed and ignored.
        try {
            RedirectRouter navigator = (RedirectRouter) createCatalogListener();
            navigator.routeFromData(GsonUtils.parseJsonObject(redirectJson), getActivity());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public ViewState createDataSource() {
        return new UserActionApi();
    }

    @Override
    public Navigator createCatalogListener() {
        // Integer.valueOf throws NumberFormatException for a non-numeric channel id: "12" gives
        // 12, but "" throws. bindDetailData does not catch this; the redirect paths do.
        return RedirectRouter.withParams(new RouterParams(this.detailData.getPro_id(), Integer.valueOf(this.detailData.getArticle_channel_id()).intValue()));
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
    public void showRedirectDialog(final ProRealPriceBean.RowsBean rowsBean, String text, int origin) {
        // Empty notice text skips the dialog and redirects at once.
        if (TextUtils.isEmpty(text)) {
            jumpToRedirect(rowsBean);
            return;
        }
        // Without a context the dialog cannot be built, so nothing happens, not even the redirect.
        if (getContext() == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        DialogParams popupInfo = new DialogParams(activity);
        List<String> buttons = Arrays.asList("朕知道了");
        // The listener keeps both the fragment and the row, so the dialog's button can act on that
        // row.
        RealPriceDialogListener listener = new RealPriceDialogListener(this, rowsBean);
        // A confirm dialog with a fixed title and a single button shows the notice text.
        ConfirmDialogView dialogView = DialogFactory.createConfirmDialog(activity, 0, "温馨提示", text, null);
        dialogView.setButtons(buttons);
        dialogView.setPopupInfo(popupInfo);
        dialogView.setListener(listener);
        dialogView.show();
    }

    @Override
    public void onItemClick(String navId, String text, String tagId, String backInfo) {
        // Any open buy-info dialog is closed first, whatever else the click does.
        BaseDialogFragment baseDialogFragment = this.buyInfoHelper;
        if (baseDialogFragment != null) {
            baseDialogFragment.dismiss();
        }
        if (!TextUtils.isEmpty(navId) && this.webView != null) {
            WebView webView = this.webView;
            // navId is placed inside a double-quoted script string: "price" gives
            // javascript:scrollToModule("price"), which asks the page to scroll to that module.
            String format = String.format("javascript:scrollToModule(\"%s\")", navId);
            webView.loadUrl(format);
            // The same URL and web view are also passed to the analytics helper.
            SensorsDataAutoTrackHelper.loadUrl2(webView, format);
        }
        // A module opens only when backInfo is non-empty, using the fragment's product hash id and
        // pending parameter; presenter3 is cast to WebModuleController here.
        if (!TextUtils.isEmpty(backInfo)) {
            ProductPresenter wikiModuleController = this.presenter3;
            AbstractProductDetailFragment abstractProductDetailFragment = this;
            ((WebModuleController) wikiModuleController).openModule(abstractProductDetailFragment.productHashId, abstractProductDetailFragment.pendingParam, "", 1, 0, backInfo);
        }
    }

    /**
     * Ignores this error callback.
     */
    @Override
    public void onCitiaoError() {
    }
}
