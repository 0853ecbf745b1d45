/*
 * Combines a WebViewClient with the WebListener role for DetailWebView and the BridgeContext role
 * for NativeJsBridge. The constructor exposes a JavaScript interface built from session info
 * serialized by Gson, and wraps the WebView in a JsMessageSender returned as the bridge's session
 * object. Bridge events arrive through send and go to the EventListener; scroll offsets pass
 * through onIntPair to scrollCallback; HTML loads through onWebText. onPageFinished notifies
 * listeners in a fixed order and, when no funListener is set, can animate back to a scroll
 * position supplied by an overriding getSavedScrollY.
 */
package com.privinia.core.detail_js;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Map;

import base.ui.activity.HostActivity;

import app.ui.ToastUtils;
import app.jsbridge.JsBridgeMarker;
import app.jsbridge.impl.JsMessageSender;
import app.jsbridge.bridge.NativeJsBridge;
import app.jsbridge.contract.BridgeContext;
import app.listener.EventListener;
import app.listener.IntPairListener;
import app.listener.WebListener;

/**
 * T is the type of the API object handed unchanged to NativeJsBridge.
 */
public class DetailWebViewClient<T extends Object> extends WebViewClient implements WebListener, BridgeContext {
    public HostActivity hostActivity;
    public JsBridgeMarker resourceLoader;
    public EventListener dataCallback;
    public IntPairListener scrollCallback;

    /**
     * Only read in onPageFinished: a non-empty value skips the scroll restore for one load and is
     * then cleared.
     */
    public String pendingUrl;
    public boolean clearHistoryPending = false;// 本参数用于控制doUpdateVisitedHistory方法中是否清除历史。
    public OnWebviewClientFunListener funListener;
    public OnWebViewFinishTimeBack finishTimeBack;

    /**
     * 构造方法
     */
    public DetailWebViewClient(Context context, Object sessionInfo, DetailWebView webView, T appDarApi, EventListener dataCallback) {
        // Any other context leaves hostActivity null, and getContext then returns null to the
        // bridge.
        if (context instanceof HostActivity) hostActivity = (HostActivity) context;
        resourceLoader = new JsMessageSender(webView);
        this.dataCallback = dataCallback;
        // sessionInfo must serialize to a JSON object, since toJsonTree's result is cast to
        // JsonObject; a null or primitive value fails the cast. Page scripts reach the bridge
        // under the name privinia.
        webView.addJavascriptInterface(new NativeJsBridge<>(this, appDarApi,
                (JsonObject) new Gson().toJsonTree(sessionInfo)), "privinia");
    }

    @Override
    public void onText(String text) {

    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // One-shot: the next history update clears the back stack and resets the flag, so later
        // navigations keep their history.
        if (clearHistoryPending) {
            view.clearHistory();
            clearHistoryPending = false;
        }
    }

    @Override
    public HostActivity getContext() {
        return hostActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true for every URL means the WebView never follows a link navigation itself,
        // so the current page stays loaded.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Order is fixed: the timing callback, then the subclass hook, then either funListener or
        // the built-in scroll restore.
        if (finishTimeBack != null)
            finishTimeBack.onPageFinished(view,url);
        onPageFinishedHook();
        if (funListener != null) {
            funListener.onPageFinished(view, url);
        } else {
            if (!TextUtils.isEmpty(pendingUrl)) {
                pendingUrl = null;
            } else {
                // The default getSavedScrollY of -1 keeps this off unless a subclass overrides it;
                // a value of 1200 animates scrollY from 0 to 1200 over 300 ms and shows a toast.
                if (getSavedScrollY() > 0) {
                    ObjectAnimator anim = ObjectAnimator.ofInt(view, "scrollY", 0, getSavedScrollY()).setDuration(300);
                    anim.start();
                    ToastUtils.showPlainToast(hostActivity, "已跳转到上次浏览位置");
                }
            }
        }
    }


    // PageFinished交给子类实现
    public void onPageFinishedHook() {

    }

    public int getSavedScrollY() {
        return -1;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling aborts the resource load on any certificate error; there is no path that
        // proceeds.
        handler.cancel();
    }

    @Override
    public JsBridgeMarker getSessionInfo() {
        return resourceLoader;
    }

    @Override
    public void onIntPair(int now, int last) {
        if (scrollCallback != null) scrollCallback.onIntPair(now, last);
    }

    public void setScrollCallback(IntPairListener scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    @Override
    public void send(String eventId, Map<String, Object> params, String requestId) {
        if (dataCallback != null) dataCallback.onEvent(eventId, params, requestId);
    }

    public void setFunListener(OnWebviewClientFunListener funListener) {
        this.funListener = funListener;
    }

    public void setNetErrorCallBack(OnNetErrorCallBack onErrorCallBack) {
    }

    public interface OnNetErrorCallBack {
        void onNetErrorCallBack();
    }

    public interface OnWebviewClientFunListener {
        void onPageFinished(WebView view, String url);
    }

    public interface OnWebViewFinishTimeBack {
        void onPageFinished(WebView view, String url);
    }

    public static String buildUserAgent(Context context, String jsbVersion) {
        // Placeholders fill in this order: versionName, versionCode, device model, Android
        // release, locale language, the fixed "1.0.0", and jsbVersion.
        String ua = "{ shop_saas_android_V%s rv:%s (%s;Android%s;%s) jsbv_%s webv_%s shopapp }";

        try {
            String packageName = context.getPackageName();
            String versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            String language = context.getResources().getConfiguration().locale.getLanguage();

            ua = String.format(ua, versionName, versionCode, Build.MODEL, Build.VERSION.RELEASE, language, "1.0.0", jsbVersion);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return ua;
    }

    @Override
    public void onWebText(String html, WebView webView) {
        // Uses the same base URL as DetailWebView's DEFAULT_BASEURL, so relative links resolve the
        // same whichever path loads the HTML.
        webView.loadDataWithBaseURL("http://www.shop.example/", html, "text/html", "utf-8", null);
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, "http://www.shop.example/", html, "text/html", "utf-8", null);
    }

}
