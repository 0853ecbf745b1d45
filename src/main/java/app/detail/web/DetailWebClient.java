/*
 * WebView client for detail pages that prepares the WebView before content loads and handles text
 * passed to onText. The constructor extends the WebView's user agent. onWebText copies app cookies
 * and a font-size cookie into the CookieManager, then loads the given HTML under a fixed base URL.
 * onText opens QrDialogFragment, and its confirm view posts the text to a lookup endpoint and
 * routes the returned data through the navigator.
 */
package app.detail.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.detail_js.DetailWebView;
import com.privinia.core.detail_js.DetailWebViewClient;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import app.data.api.RedirectRouter;
import app.data.api.RequestAdapter;
import app.common.util.NetworkStatusUtil;
import app.listener.EventListener;
import app.detail.ApiClient;
import app.detail.Navigator;
import app.ui.ToastUtils;
import app.common.util.helper.CommonUtils;
import base.ui.activity.HostActivity;

public class DetailWebClient extends DetailWebViewClient {
    public Navigator actionHandler;
    public ApiClient apiClient;

    /**
     * Both collaborators must be app.data.api.ApiClient and RedirectRouter instances at runtime, because
     * later calls cast to those types without checks.
     */
    public DetailWebClient(Navigator actionHandler, ApiClient apiClient, Context context, Object hostActivity, DetailWebView webView, Object fragment, EventListener eventListener) {
        super(context, hostActivity, webView, fragment, eventListener);
        this.actionHandler = actionHandler;
        this.apiClient = apiClient;
        ((app.data.api.ApiClient) this.apiClient).createRequestAdapter();
        RequestAdapter requestAdapter = (RequestAdapter) ((app.data.api.ApiClient) this.apiClient).createRequestAdapter();

        // The suffix is appended to whatever string the WebView already holds: "UA" becomes "UA
        // {X}", X being buildUserAgent's result for "2.0"; a second client built on the same
        // WebView appends a second block.
        String userAgent = webView.getSettings().getUserAgentString() + " {"
                + DetailWebViewClient.buildUserAgent(
                context, "2.0"
        ) + "}";

        webView.getSettings().setUserAgentString(userAgent);
    }

    @Override
    public void onWebText(String str, WebView view) {
        ((app.data.api.ApiClient) apiClient).createRequestAdapter();
        RequestAdapter requestAdapter = (RequestAdapter) ((app.data.api.ApiClient) apiClient).createRequestAdapter();
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // A null cookie map skips the copy loop, but the font-size cookie is still written.
            HashMap<String, String> cookies = NetworkStatusUtil.getCookies(false);
            if (cookies != null) {
                for (Map.Entry<String, String> entry : cookies.entrySet()) {
                    String value = entry.getValue();
                    // Values containing % are decoded first, so encodeCookieValue receives the
                    // decoded text: "a%20b" is passed on as "a b". URLDecoder also turns + into a
                    // space.
                    if (value.contains("%")) {
                        value = URLDecoder.decode(value, "utf-8");
                    }
                    String encodeCookieValue = NetworkStatusUtil.encodeCookieValue(value);
                    // Each app cookie is written for two domains, each with its own encoded copy
                    // of the value.
                    cookieManager.setCookie(".media.example", entry.getKey() + "=" + encodeCookieValue + ";");
                    if (value.contains("%")) {
                        value = URLDecoder.decode(value, "utf-8");
                    }
                    String encodeCookieValue2 = NetworkStatusUtil.encodeCookieValue(value);
                    cookieManager.setCookie(".shop.example", entry.getKey() + "=" + encodeCookieValue2 + ";");
                }
            }
            String fontSize = "normal";
            // Level 1 maps to "larger" and 2 to "largest"; 0 and any other level keep "normal".
            switch (NetworkStatusUtil.getFontSizeLevel()) {
                case 0:
                    fontSize = "normal";
                    break;
                case 1:
                    fontSize = "larger";
                    break;
                case 2:
                    fontSize = "largest";
                    break;
            }
            cookieManager.setCookie(".shop.example", "font_size=" + fontSize + ";");
        } catch (Exception e) {
        }
        // An exception above, such as a malformed % escape, stops the remaining cookie writes, but
        // the HTML still loads because loading sits outside the try.
        if (view != null) {
            // The base URL makes relative links in the HTML resolve against the shop host and
            // gives the page that origin, so the cookies set above apply to its requests.
            view.loadDataWithBaseURL("http://www.shop.example/", str, "text/html", "utf-8", null);
            SensorsDataAutoTrackHelper.loadDataWithBaseURL2(view, "http://www.shop.example/", str, "text/html", "utf-8", null);
        }
    }

    @SuppressLint({"CheckResult"})
    @Override
    public void onText(String str) {
        // Nothing is requested when onText is called; the request runs only when the dialog's
        // confirm view is tapped.
        View.OnClickListener listener = v -> {
            ApiClient client = apiClient;
            Map<String, String> params = CommonUtils.mapOf("url", str);
            ((app.data.api.ApiClient) apiClient).getBaseUrl();
            params.put("token", null);
            ((app.data.api.ApiClient) client).requestPost("https://app-api.shop.example/urls", params, JsonObject.class)
                    .subscribe(it -> {
                        // Success needs a non-null response whose error_code equals 0; anything
                        // else, including a missing error_code, shows the failure toast.
                        if (it != null && it.get("error_code") != null && it.get("error_code").getAsInt() == 0) {
                            Navigator navigator = actionHandler;
                            // The data member is read as a JSON object and handed to the router
                            // together with the host activity.
                            JsonObject data = it.get("data").getAsJsonObject();
                            HostActivity context = getContext();
                            ((RedirectRouter) navigator).routeFromData(data, context);
                        } else {
                            ToastUtils.showPlainToast(getContext(), "获取信息失败，请稍候重试");
                        }
                    }, e -> {
                        // Request errors show the same toast as a non-zero code, so the user sees
                        // one message for both kinds of failure.
                        ToastUtils.showPlainToast(getContext(), "获取信息失败，请稍候重试");
                    });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };

        // The listener is set before show, so the confirm view already has it when tapped; "qr" is
        // the fragment tag.
        QrDialogFragment fragment = new QrDialogFragment();
        fragment.clickListener = listener;
        fragment.show(getContext().getSupportFragmentManager(), "qr");
    }

}
