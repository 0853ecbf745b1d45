/*
 * A WebView that registers a JavaScript bridge object under a name taken from a styleable
 * attribute, applies fixed settings at construction, and forwards vertical scroll changes to
 * registered listeners. Every constructor creates the bridge before initView, which needs it for
 * addJavascriptInterface. The client getters fall back to fresh default clients when the platform
 * call throws.
 */
package com.privinia.core.webcore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;


import java.util.ArrayList;
import java.util.List;

import app.jsbridge2.JsBridge;
import app.jsbridge2.JsBridgeFactory;
import app.web.client.ActionMarker;

public class ZZWebView extends WebView {

    public final List<OnScrollListener> scrollListeners = new ArrayList<>();
    /**
     * Created once per view and exposed to page scripts, so the same instance serves every page
     * this view loads.
     */
    public final JsBridge jsBridge;

    public ZZWebView(Context context) {
        super(context);
        jsBridge = JsBridgeFactory.create();
        initView(context, null, 0, 0);
    }

    public ZZWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        jsBridge = JsBridgeFactory.create();
        initView(context, attrs, 0, 0);
    }

    public ZZWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        jsBridge = JsBridgeFactory.create();
        initView(context, attrs, defStyleAttr, 0);
    }

    public ZZWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        jsBridge = JsBridgeFactory.create();
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    public JsBridge getJsBridge() {
        return jsBridge;
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        // An Exception from the platform getter is printed and a new default client is returned in
        // place of the one set, so callers get an object rather than the exception.
        try {
            return super.getWebChromeClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new WebChromeClient();
    }

    @Override
    public WebViewClient getWebViewClient() {
        // Same fallback as getWebChromeClient, returning a new default WebViewClient.
        try {
            return super.getWebViewClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new WebViewClient();
    }

    public interface OnScrollListener {
        void onScroll(int currentY, int oldY);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the vertical offsets reach listeners, in the order they were added.
        for (OnScrollListener listener : scrollListeners) {
            listener.onScroll(t, oldt);
        }
    }

    @SuppressLint("NewApi")
    public void setUrlInterceptor(ActionMarker interceptor) {
        if (getWebViewClient() != null) {
            setWebViewClient(getWebViewClient());
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Resources.Theme theme = context.getTheme();
        // The defStyleAttr and defStyleRes from the calling constructor let a theme or style
        // supply the bridge name.
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.ZZWebView, defStyleAttr, defStyleRes);
        String bridge = typedArray.getString(R.styleable.ZZWebView_js_bridge_name);
        typedArray.recycle();
        // Falls back to "privinia" as the JavaScript object name when the attribute is missing or
        // empty.
        if (TextUtils.isEmpty(bridge)) {
            bridge = "privinia";
        }
        addJavascriptInterface(jsBridge, bridge);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        // File access and saved passwords are off, text zoom is fixed at 100 percent, and
        // JavaScript is enabled so pages can call the bridge.
        getSettings().setAllowFileAccess(false);
        getSettings().setSavePassword(false);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setTextZoom(100);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setJavaScriptEnabled(true);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        // There is no duplicate check, so a listener added twice is called twice per scroll.
        scrollListeners.add(listener);
    }
}
