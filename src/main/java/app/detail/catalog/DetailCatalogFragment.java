/*
 * Base fragment for a detail page shown in a DetailWebView that links the page's script to a
 * native catalog dialog and two fading overlay views. The page sends events to onEvent.
 * "guide_list" fills catalogList and builds the CatalogDialog once. "device_topbar" answers with
 * screen sizes through the web client's session. "webview_load_finished" calls a subclass hook.
 * Native actions go back into the page as javascript: URLs, either to scroll to a catalog module
 * or to resend login info when it changed between resumes. The view and helper fields are public
 * and are checked for null at each use.
 */
package app.detail.catalog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.privinia.core.compat.common.bean.DetailPageCatalogBean;
import com.privinia.core.detail_js.DetailWebView;
import com.privinia.core.detail_js.DetailWebViewClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.data.api.CacheApiImpl;
import app.listener.EventListener;
import app.listener.IntPairListener;
import app.detail.ApiClient;
import app.detail.Contracts;
import app.detail.Navigator;
import detail.util.DetailUtils;
import app.core.user.login.LoginHelper;
import app.ui.GsonUtils;
import app.ui.ToastUtils;
import app.util.DeviceUtils;
import app.widget.web.WebViewHelper;

/**
 * Acts as the listener for scroll offset pairs, page events, catalog item clicks and web client
 * callbacks, all handled by the methods below.
 */
public abstract class DetailCatalogFragment extends Fragment implements IntPairListener, EventListener,
        CatalogDialog.OnCatalogClickListener, DetailWebViewClient.OnWebviewClientFunListener {

    // bean
    public List<DetailPageCatalogBean> catalogList;

    // view
    public DetailWebView webView;
    /**
     * Built from the first non-null parsed catalog and never rebuilt, so later guide_list events
     * reassign catalogList without passing the new list to this dialog.
     */
    public CatalogDialog catalogAdapter;
    public View contentView;
    /**
     * Scroll distance in pixels over which the fade views go from transparent to opaque, set to
     * 150dp converted for the device in onCreate.
     */
    public int fadeDistance;
    public TextView titleText;
    public ImageView imageTop;
    public ImageView imageBottom;
    public View fadeViewTop;
    public View fadeViewBottom;
    /**
     * Made visible whenever a guide_list event carries a list entry.
     */
    public View guideView;

    // factory & auxiliary
    public ApiClient presenter;
    public Navigator catalogListener;
    public Contracts jsBridge;
    public DetailWebViewClient webViewClient;
    /**
     * Login info JSON last sent to the page. It starts null, so the first resume with a bridge
     * sends the current info unless that is also null.
     */
    public String userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fadeDistance = DeviceUtils.dipToPx(getContext(), 150);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Releases the WebView through the shared helper when the fragment is destroyed.
            WebViewHelper.destroy(webView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        // Login info is compared and resent only while a bridge exists.
        if (jsBridge != null) {
            ((CacheApiImpl) jsBridge).createNavigator();
            // The bridge is cast to CacheApiImpl, so any other Contracts implementation throws a
            // ClassCastException here.
            CacheApiImpl.UserHomeNavigator navigator = (CacheApiImpl.UserHomeNavigator) ((CacheApiImpl) jsBridge).createNavigator();
            String currUserInfo = LoginHelper.getUserInfoJson();
            // Resending only on change means the page is updated after a login or logout
            // elsewhere, while an unchanged login triggers no script call.
            if (!TextUtils.equals(userInfo, currUserInfo)) {
                userInfo = currUserInfo;
                sendUserInfo2();
            }
        }
        // Reports the resume to Sensors Data auto-tracking after the WebView and login work. The
        // other instrumented overrides below forward their events the same way, after super.
        FragmentTrackHelper.trackFragmentResume(this);
    }

    public void sendUserInfo2() {
        if (webView == null) {
            return;
        }
        // The value goes into the script as a quoted, escaped string literal.
        String scriptString = "javascript:sendUserInfo(" + JSONObject.quote(userInfo) + ")";
        webView.loadUrl(scriptString);
        // Passes the same script URL to the Sensors Data helper; the page itself is driven by the
        // loadUrl call above.
        SensorsDataAutoTrackHelper.loadUrl2(webView, scriptString);
    }

    @Override
    public void onIntPair(int first, int second) {
        try {
            if (fadeViewTop == null || fadeViewBottom == null) {
                return;
            }
            //处理fadeView alpha渐变
            float alpha;
            // Only the first value is used. For example, with fadeDistance 300px (150dp at density
            // 2), an offset of 150 gives alpha 0.5, 450 is clamped to 1, and 0 or any negative
            // offset gives 0.
            if (first <= 0) {
                alpha = 0f;
            } else {
                alpha = first * 1f / fadeDistance;
                if (alpha >= 1) {
                    alpha = 1f;
                }
            }
            // Both views always get the same alpha, and any exception here is swallowed, so a
            // scroll callback cannot crash the page.
            fadeViewTop.setAlpha(alpha);
            fadeViewBottom.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(String idStr, String type, String title, String url) {
        // Closes the catalog before the page scrolls to the chosen module. The type, title and url
        // arguments are not used.
        if (catalogAdapter != null) {
            catalogAdapter.dismiss();
        }
        if (!TextUtils.isEmpty(idStr) && webView != null) {
            // The id is placed between double quotes as given, so "m3" yields
            // javascript:scrollToModule("m3").
            String scriptString = String.format("javascript:scrollToModule(\"%s\")", idStr);
            webView.loadUrl(scriptString);
            SensorsDataAutoTrackHelper.loadUrl2(webView, scriptString);
        }
    }

    /**
     * event 回调
     */
    @Override
    public void onEvent(String event, Map<String, Object> data, String sourcePage) {
        try {
            // A null event makes the switch throw, and the outer catch absorbs that along with any
            // cast or parse failure. Unknown events pass through with no effect.
            switch (event) {
                case "device_topbar":
                    Map<String, String> replyData = new HashMap<>();
                    // Width is the screen width in dp. Height is the content view's measured
                    // height in dp, or, without a content view, the status bar plus action bar
                    // height converted by convertDensity.
                    replyData.put("width", String.valueOf(DeviceUtils.getScreenWidthDp(getContext())));
                    if (contentView != null) {
                        replyData.put("height", String.valueOf(DeviceUtils.pxToDp(getContext(), contentView.getMeasuredHeight())));
                    } else {
                        int h = DeviceUtils.convertDensity(getContext(), DeviceUtils.getStatusBarHeight(getContext()) + DetailUtils
                                .getActionBarSize(getContext()), false);
                        replyData.put("height", String.valueOf(h));
                    }
                    // Without a web client session there is nowhere to send the reply, so the
                    // computed sizes are dropped.
                    if (webViewClient == null || webViewClient.getSessionInfo() == null) {
                        return;
                    }
                    webViewClient.getSessionInfo().sendMessage("peformAction", "module_detail_common", event, replyData);
                    break;
                case "webview_load_finished":
                    onWebViewLoadFinished();
                    break;
                case "guide_list":
                    if (data == null) {
                        return;
                    }
                    Object listData = data.get("list");
                    if (listData != null) {
                        // The list arrives as generic parsed objects. Serializing it back to JSON
                        // and parsing it with the CatalogListType type turns it into
                        // DetailPageCatalogBean items.
                        String catalogListStr = GsonUtils.toJson(listData);
                        catalogList = (List<DetailPageCatalogBean>) GsonUtils.fromJsonType(catalogListStr, new CatalogListType(this).getType());
                        if (catalogAdapter == null && catalogList != null) {
                            catalogAdapter = new CatalogDialog(catalogList, this);
                        }
                        // The guide view is shown whenever the event has a list entry, even if
                        // parsing left catalogList null.
                        if (guideView != null) {
                            guideView.setVisibility(View.VISIBLE);
                        }
                    }
                    //目录引导算法需要的参数，目前只解析，不使用
                    Object contentHeightData = data.get("content_height");
                    if (contentHeightData != null) {
                        Integer.parseInt(contentHeightData.toString());
                    }
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    public void showMoreCatalog() {
        // Until a guide_list event has produced a non-empty catalog, this only shows a plain toast
        // saying there is no more content.
        if (catalogAdapter == null || catalogList == null || catalogList.size() == 0) {
            ToastUtils.showPlainToast(getContext(), "暂无更多内容");
            return;
        }
        // Showing the dialog through the child fragment manager ties it to this fragment.
        catalogAdapter.showCatalog(getChildFragmentManager());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Factory hooks for subclasses. This class itself never calls them or assigns presenter,
     * catalogListener or jsBridge.
     */
    public abstract ApiClient createCatalogPresenter();

    public abstract Navigator createCatalogListener();

    public abstract Contracts createJsBridge();

    /**
     * Overridable defaults: no extra data here and an empty page tag below.
     */
    public Object getExtraData() {
        return null;
    }

    public String getPageTag() {
        return "";
    }

    /**
     * Hook run when the page reports "webview_load_finished"; it does nothing by default.
     */
    public void onWebViewLoadFinished() {
    }

    /**
     * The page tells its own end of loading through the "webview_load_finished" event.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
    }
}
