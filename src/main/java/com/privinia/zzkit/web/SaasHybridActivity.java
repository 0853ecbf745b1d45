/*
 * Hosts a hybrid web page and decides, for each navigation, whether the WebView loads it, a native
 * screen takes over, or another app opens it. When the WebView is attached, a JS message sender
 * and a native bridge object are wired to it. Login events and "refresh_page" bridge calls both
 * flag the current URL for refresh and update the page. Links on the site's post paths are first
 * resolved through a URL service: a non-null redirect payload is routed natively, otherwise the
 * original URL is loaded. Other schemes go to the system as view intents.
 */
package com.privinia.zzkit.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.detail_js.bean.ShareOnLineBean;
import com.privinia.core.webcore.ZZWebView;
import com.privinia.core.zzhybrid.HybridActivity;
import com.privinia.zzkit.bean.RedirData;
import com.privinia.zzkit.bean.RouterParams;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import androidx.fragment.app.FragmentActivity;

import app.core.account.event.login.LoginStateEvent;
import app.jsbridge.JsBridgeMarker;
import app.jsbridge.impl.JsMessageSender;
import app.jsbridge.bridge.NativeJsBridge;
import app.jsbridge.contract.BridgeContext;
import app.net.retrofit.ApiClient;
import app.data.api.RedirectRouter;
import share.sheet.ShareSheetLauncher;
import app.web.jsbridge.ActivityShareCallback;
import app.web.jsbridge.UrlsApi;
import app.web.jsbridge.UrlsRepository;
import app.core.user.login.LoginHelper;

public class SaasHybridActivity extends HybridActivity implements BridgeContext {

    /**
     * Path fragments that mark a link as a post page; handleTelLink tests them with contains on
     * the whole URL, so a fragment appearing anywhere in the URL also matches.
     */
    public static final List<String> POST_PREFIXES;

    /**
     * Created on the first intercepted link and reused for every later lookup.
     */
    public UrlsRepository apiService;
    /**
     * Holds the pending URL lookup; while it is live, further intercepted links are consumed
     * without starting a new request.
     */
    public Disposable subscription;
    /**
     * Assigned in onWebViewAttached; onLoginStateChanged and getSessionInfo read it, so they
     * expect the WebView to be attached already.
     */
    public JsBridgeMarker jsBridge;

    static {
        Arrays.asList(
                "res.deals.example",
                "engine.deals.example",
                "m.engine.deals.example",
                "engine.m.deals.example",
                "card.deals.example",
                "m.card.deals.example",
                "card.m.deals.example",
                "auto.deals.example",
                "m.auto.deals.example",
                "auto.m.deals.example",
                "lvyou.deals.example",
                "m.lvyou.deals.example",
                "lvyou.m.deals.example"
        );
        // Arrays.asList gives a fixed-size list, so add or remove on POST_PREFIXES throws
        // UnsupportedOperationException.
        POST_PREFIXES = Arrays.asList(
                "m.deals.example/p/",
                "post.m.deals.example/p/",
                "post.deals.example/p/",
                "wiki.m.deals.example/p/",
                "wiki.deals.example/p/",
                "www.deals.example/p/",
                "post.m.deals.example/talk/p/",
                "post.deals.example/talk/p/"
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber with an exception, so the
        // check keeps a repeated onCreate harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the onCreate registration so a destroyed activity stops receiving login events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChanged(LoginStateEvent event) {
        // Acts only when the event and LoginHelper both report a login; the URL flag is set to
        // false and the page is told to refresh its status instead of being reloaded.
        if (event.state == LoginStateEvent.LOGGED_IN && LoginHelper.isLogin()) {
            LoginHelper.setUrlRefresh(url, false);
            jsBridge.sendMessage("peformAction", "service_router", "refresh_status", null);
        }
    }

    @Override
    public JsBridgeMarker getSessionInfo() {
        return jsBridge;
    }

    @Override
    public void onWebViewAttached(ZZWebView webViewHolder) {
        // The sender and the bridge object share one WebView, so messages to the page and calls
        // from it go through the same view.
        jsBridge = new JsMessageSender(webViewHolder);
        // Exposes NativeJsBridge to page script under this name; this activity is passed as its
        // BridgeContext, so page calls come back through send and getContext.
        webViewHolder.addJavascriptInterface(new NativeJsBridge<>(this, null, null), "privinia");

        // setMixedContentMode exists only from API 21; compatibility mode lets an https page load
        // some http subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webViewHolder.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // DOM storage is off by default in WebView; enabling it lets page scripts use
        // localStorage.
        webViewHolder.getSettings().setDomStorageEnabled(true);
    }

    @Override
    public void share() {
        // The share payload uses the activity title for both title fields and the URL currently
        // shown; the callback receives the share result for this activity.
        ShareOnLineBean shareBean = new ShareOnLineBean();
        shareBean.setShare_title(getTitle().toString());
        shareBean.setArticle_url(webView.getUrl());
        shareBean.setShare_title_separate(getTitle().toString());
        ActivityShareCallback shareCallback = new ActivityShareCallback(this);
        ShareSheetLauncher.LauncherHolder.INSTANCE.launcher.showFromActivity(this, shareBean, shareCallback);
    }


    @Override
    public boolean handleTelLink(WebView view, WebResourceRequest url) {
        Uri uri = url.getUrl();
        String lowerScheme = uri.getScheme().toLowerCase(Locale.getDefault());
        if (TextUtils.equals(lowerScheme, "https") || TextUtils.equals(lowerScheme, "http")) {
            if (!TextUtils.isEmpty(uri.getHost()) && uri.getHost().contains("deals.example")) {
                boolean intercept = false;
                for (String nPre : POST_PREFIXES) {
                    if (uri.toString().contains(nPre)) {
                        intercept = true;
                        break;
                    }
                }
                if (intercept) {
                    String currentUrl = uri.toString();
                    // Only one lookup runs at a time; a link tapped while one is pending still
                    // returns true, so that tap starts nothing.
                    if (subscription == null || subscription.isDisposed()) {
                        if (apiService == null) {
                            apiService = new UrlsRepository(ApiClient.createService(UrlsApi.class));
                        }
                        // The request runs on the io scheduler and its result arrives on the main
                        // thread, where the WebView and navigation can be touched.
                        subscription = apiService.loadUrls(currentUrl)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(throwable -> {
                                    // On a failed lookup the original URL is loaded after all; the
                                    // error then reaches printStackTrace in subscribe.
                                    view.loadUrl(currentUrl);
                                    SensorsDataAutoTrackHelper.loadUrl2(view, currentUrl);
                                })
                                .subscribe(bean -> {
                                    // A result that arrives after the activity is finishing or
                                    // destroyed is dropped rather than routed or loaded.
                                    if (!isFinishing() && !isDestroyed()) {
                                        if (bean != null && bean.getData() != null) {
                                            RedirData redirData = bean.getData();
                                            // A redirect payload is routed natively with fresh,
                                            // empty router params, and the WebView never loads the
                                            // link.
                                            RedirectRouter.withParams(new RouterParams())
                                                    .routeFromData(redirData, SaasHybridActivity.this);
                                        } else {
                                            // Without a payload there is no native target, so the
                                            // link falls back to the web page.
                                            view.loadUrl(currentUrl);
                                            SensorsDataAutoTrackHelper.loadUrl2(view, currentUrl);
                                        }
                                    }
                                }, Throwable::printStackTrace);
                    }
                    // Returned at once, before the lookup completes; the page stays where it is
                    // until the callback loads or routes.
                    return true;
                }
            }
            // Links outside the post rules return false here, so the WebView navigates to them
            // normally.
            if (!url.getUrl().toString().startsWith("tel:")) {
                return false;
            }
            startActivity(new Intent(Intent.ACTION_VIEW, url.getUrl()));
            return true;
        } else {
            try {
                // Payment app schemes are launched as view intents in the current task.
                if (url.getUrl().toString().contains("weixin://wap/pay?")
                        || url.getUrl().toString().contains("alipays://")
                        || url.getUrl().toString().contains("upwrp://")) {
                    Intent intent1 = new Intent();
                    intent1.setAction(Intent.ACTION_VIEW);
                    intent1.setData(uri);
                    startActivity(intent1);
                    return true;
                } else {
                    // Any other non-http scheme is offered to the system with
                    // FLAG_ACTIVITY_NEW_TASK; if no app can open it, startActivity throws, the
                    // catch only logs it, and true is still returned, so the WebView never loads
                    // the scheme itself.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    @Override
    public void send(String name, Map<String, Object> map, String obj) {
        // Only the "refresh_page" call is handled; map and obj are ignored. When no URL is loaded
        // nothing happens, otherwise the URL is flagged true and the page reloads.
        if ("refresh_page".equals(name)) {
            if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
                LoginHelper.setUrlRefresh(webView.getUrl(), true);
                webView.reload();
            }
        }
    }

    @Override
    public FragmentActivity getContext() {
        return this;
    }
}
