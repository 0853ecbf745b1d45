/*
 * Shows a web page in a WebView and styles its toolbar and status bar from JSON in the launch
 * URL's "zdm_feature" query parameter; parseFeature parses that JSON once and caches it. onCreate
 * reads the "url", "ua" and "title" extras. It sets the window flags, then finds the views, then
 * applies colours through applyToolbarStyle and initColors, then configures the web clients and
 * loads the page. When th is 1 the page sits under a transparent toolbar, and onScroll fades the
 * toolbar in as the page scrolls. showErrorView builds the failure layout on the first error and
 * shows it again on later errors.
 */
package com.privinia.core.zzhybrid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.webcore.ZZWebView;
import com.privinia.core.zzhybrid.bean.ZDMWebFeatureBean;

import java.util.HashSet;
import java.util.Set;

import app.util.DeviceUtils;
import hybrid.core.web.client.BaseChromeClient;
import hybrid.core.web.client.HybridChromeClient;
import hybrid.core.web.client.HybridWebViewClient;
import hybrid.core.web.client.ReloadClickListener;

/**
 * The scroll listener is only registered in applyToolbarStyle's th != 0 branch, so onScroll runs
 * only for transparent-header pages.
 */
public class HybridActivity extends AppCompatActivity implements ZZWebView.OnScrollListener {

    /**
     * 网址
     */
    public String url;

    /**
     * 自定义UA
     */
    public String userAgent;

    /**
     * 特征描述
     */
    public ZDMWebFeatureBean featureBean;

    /**
     * 初始化的Icon颜色
     */
    public int initialIconColor;

    /**
     * Icon颜色
     */
    public int iconColor;

    /**
     * 备用的Icon颜色
     */
    public int alternateIconColor;

    /**
     * 标题栏的颜色
     */
    public int toolbarColor;

    /**
     * 状态栏的颜色
     */
    public int backgroundColor;

    /**
     * 滚动Header偏移
     */
    public int headerHeight;

    public Toolbar toolbar;

    public ConstraintLayout rootLayout;

    public ZZWebView webView;

    public ContentLoadingProgressBar lineProgressBar;

    public ContentLoadingProgressBar circleProgressBar;

    public FrameLayout errorContainer;

    public View errorView;

    public Button reloadButton;

    /**
     * showErrorView removes a failing URL from this set, so the set holds only URLs that have not
     * failed.
     */
    public Set<String> loadingUrls = new HashSet<>();

    /**
     * These static accessors, like applyTitle and showErrorView below, let code outside the
     * activity reach its views and state through an instance.
     */
    public static Button getReloadButton(HybridActivity activity) {
        return activity.reloadButton;
    }

    public static ContentLoadingProgressBar getCircleProgressBar(HybridActivity activity) {
        return activity.circleProgressBar;
    }

    public static ContentLoadingProgressBar getLineProgressBar(HybridActivity activity) {
        return activity.lineProgressBar;
    }

    public static View getErrorView(HybridActivity activity) {
        return activity.errorView;
    }

    public static Set<String> getLoadingUrls(HybridActivity activity) {
        return activity.loadingUrls;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the activity only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getIntent().getStringExtra("url");
        userAgent = getIntent().getStringExtra("ua");

        // The first call parses and caches the bean, so every later parseFeature call returns this
        // same object without parsing again.
        parseFeature(url);

        // With th equal to 1 the layout extends under a transparent status bar, and these flags
        // are set before the content view is inflated.
        if (1 == parseFeature(url).getTh()) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // tt equal to 1 requests dark status-bar icons, using a flag that exists only from API
            // 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && parseFeature(url).getTt() == 1) {
                option = option | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            getWindow().getDecorView().setSystemUiVisibility(option);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }

        setContentView(R.layout.activity_hybrid);

        rootLayout = findViewById(R.id.root);
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webView);
        lineProgressBar = findViewById(R.id.indicator_line);
        circleProgressBar = findViewById(R.id.indicator_circle);
        errorContainer = findViewById(R.id.fl_error_container);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The navigation icon closes the activity outright, unlike the back key, which walks the
        // page history first.
        toolbar.setNavigationOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        toolbar.setClickable(true);
        toolbar.setNavigationIcon(R.drawable.abc_ic_clear_material);
        // The fade in onScroll finishes after the page has scrolled by the status bar's height in
        // pixels.
        headerHeight = DeviceUtils.getStatusBarHeight(this);
        // This call needs the toolbar, rootLayout, webView and errorContainer fields found above,
        // because it reads and moves those views.
        applyToolbarStyle();
        // The title takes the icon colour, which applyToolbarStyle has set.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setToolbarTitle(title);
        }

        try {
            webView.setWebViewClient(new HybridWebViewClient(this));
            webView.setWebChromeClient(new BaseChromeClient(this));
            webView.setWebChromeClient(new HybridChromeClient(this));
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setJavaScriptEnabled(true);
            // onWebViewAttached is empty here; a subclass can override it to adjust the view
            // before the user agent is set and the page loads.
            onWebViewAttached(webView);
            // The default user agent is kept when the "ua" extra is missing or empty.
            if (!TextUtils.isEmpty(userAgent)) {
                webView.getSettings().setUserAgentString(userAgent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The load is outside the try block, so it still runs if setting up the clients threw.
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A missing "allowDisplayMenu" extra counts as true, so the menu is shown unless the
        // caller passes false.
        if (!getIntent().getBooleanExtra("allowDisplayMenu", true)) {
            return false;
        }
        // st equal to 2 shows the share menu and 0 shows the browser overflow menu; any other
        // value shows no menu.
        switch (parseFeature(url).getSt()) {
            case 2:
                getMenuInflater().inflate(R.menu.share, menu);
                return true;
            case 0:
                getMenuInflater().inflate(R.menu.browser_over_flow, menu);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both share ids go to share(), which does nothing here.
        if (item.getItemId() == R.id.action_browsershare || item.getItemId() == R.id.action_share) {
            share();
        } else if (item.getItemId() == R.id.action_browseropen) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // This opens the page currently shown, not the launch url, in another app; any
                // exception, such as having no app to handle it, is caught.
                Uri content_url = Uri.parse(webView.getUrl());
                intent.setData(content_url);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.getItemId() == R.id.action_browserrefresh) {
            webView.reload();
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        // Every item counts as handled, and each one is passed to the analytics helper.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each menu icon takes the current iconColor; onScroll calls supportInvalidateOptionsMenu
        // after it changes that colour, so this method runs again and re-tints the icons.
        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawable.setTint(iconColor);
                } else {
                    DrawableCompat.setTint(drawable, iconColor);
                }
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    public void share() {
    }

    public void applyToolbarStyle() {
        // A missing toolbar skips all styling, including the scroll listener.
        if (toolbar == null) {
            return;
        }

        // initColors must fill the colour fields before they are used below.
        initColors(this);

        // When th and mt are both 0 and bc is empty, initColors has already set backgroundColor to
        // white, so both branches give a white toolbar; with th equal to 1 the toolbar starts
        // transparent.
        if (parseFeature(url).getTh() == 0 && parseFeature(url).getMt() == 0 && TextUtils.isEmpty(parseFeature(url).getBc())) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        } else {
            toolbar.setBackgroundColor(backgroundColor);
        }

        // In header mode 0 the status bar matches the toolbar; mt equal to 0, the light theme,
        // adds dark status-bar icons, and any other value clears that flag.
        if (0 == parseFeature(url).getTh()) {
            getWindow().setStatusBarColor(backgroundColor);
            //浅色模式时状态栏使用深色字体，否则使用浅色字体
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int option = getWindow().getDecorView().getSystemUiVisibility();
                if (parseFeature(url).getMt() == 0) {
                    option = option | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    option = option & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                getWindow().getDecorView().setSystemUiVisibility(option);
            }
        } else {
            // For a transparent header, the tops of the WebView and the error container are pinned
            // to the top of the root view, so the page is drawn under the toolbar.
            ConstraintSet c = new ConstraintSet();
            c.clone(rootLayout);
            c.connect(webView.getId(), ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.TOP);
            c.connect(errorContainer.getId(), ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.TOP);
            c.applyTo(rootLayout);
            webView.addOnScrollListener(this);
        }

        // The navigation icon takes iconColor; onScroll re-tints it when that colour changes.
        final Drawable upArrow = toolbar.getNavigationIcon();
        if (upArrow != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                upArrow.setTint(iconColor);
            } else {
                DrawableCompat.setTint(upArrow, iconColor);
            }
        }
    }

    /**
     * 设置标题
     */
    public static void applyTitle(HybridActivity activity, String title) {
        activity.setToolbarTitle(title);
    }

    /**
     * 设置标题
     */
    public final void setToolbarTitle(String value) {
        setTitle(value);
        // A transparent-header page starts with a hidden title; onScroll shows it once the page
        // has scrolled past half of headerHeight.
        if (parseFeature(url).getTh() == 1) {
            toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.transparent));
        } else {
            toolbar.setTitleTextColor(iconColor);
        }
    }

    /**
     * 解析特征
     */
    public ZDMWebFeatureBean parseFeature(String url) {
        // The cached bean is returned whatever url is passed, so a different argument has no
        // effect after the first call.
        if (this.featureBean != null) {
            return this.featureBean;
        }
        ZDMWebFeatureBean featureBean = null;
        try {
            // A missing parameter passes null to Gson, which returns null; malformed JSON throws,
            // and the catch leaves featureBean null.
            String feature = Uri.parse(url).getQueryParameter("zdm_feature");
            featureBean = new Gson().fromJson(feature, ZDMWebFeatureBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers never get null; a failed or missing feature falls back to a default bean.
        if (featureBean == null) {
            featureBean = new ZDMWebFeatureBean();
        }
        this.featureBean = featureBean;
        return this.featureBean;
    }

    /**
     * Only tel: links are handed to another app through ACTION_VIEW, and the method then returns
     * true; it returns false for every other URL.
     */
    public boolean handleTelLink(WebView webView, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
            startActivity(intent);
            return true;
        }
        return false;
    }

    public void initColors(Context context) {
        // In transparent-header mode, tt picks the icon colour used before scrolling: 0 gives
        // white and any other value gives color333.
        if (parseFeature(url).getTh() == 1) {
            if (parseFeature(url).getTt() == 0) {
                initialIconColor = ContextCompat.getColor(context, android.R.color.white);
            } else {
                initialIconColor = ContextCompat.getColor(context, R.color.color333);
            }
            iconColor = initialIconColor;
            // alternateIconColor is used once the page has scrolled past half of headerHeight; it
            // contrasts with the solid toolbar, so color333 goes with the light theme (mt 0) and
            // white goes with the dark theme.
            if (parseFeature(url).getMt() == 0) {
                alternateIconColor = ContextCompat.getColor(context, R.color.color333);
            } else {
                alternateIconColor = ContextCompat.getColor(context, android.R.color.white);
            }
            // toolbarColor is the colour the fade ends at; "#FF0000" parses to red, while a string
            // Color.parseColor rejects falls back to white or bg_toolbar_dark, chosen by mt.
            if (TextUtils.isEmpty(parseFeature(url).getBc())) {
                if (parseFeature(url).getMt() == 0) {
                    toolbarColor = ContextCompat.getColor(context, android.R.color.white);
                } else {
                    toolbarColor = ContextCompat.getColor(context, R.color.bg_toolbar_dark);
                }
            } else {
                try {
                    toolbarColor = Color.parseColor(parseFeature(url).getBc());
                } catch (Exception e) {
                    if (parseFeature(url).getMt() == 0) {
                        toolbarColor = ContextCompat.getColor(context, android.R.color.white);
                    } else {
                        toolbarColor = ContextCompat.getColor(context, R.color.bg_toolbar_dark);
                    }
                }
            }
            // The header starts fully transparent, and onScroll keeps this field updated as the
            // current colour.
            backgroundColor = ContextCompat.getColor(context, android.R.color.transparent);
        } else {
            // In header mode 0 the colours are fixed: the icons follow mt, and the background is
            // bc when it parses, otherwise the theme default.
            if (parseFeature(url).getMt() == 0) {
                iconColor = ContextCompat.getColor(context, R.color.color333);
            } else {
                iconColor = ContextCompat.getColor(context, android.R.color.white);
            }
            if (!TextUtils.isEmpty(parseFeature(url).getBc())) {
                try {
                    backgroundColor = Color.parseColor(parseFeature(url).getBc());
                } catch (Exception e) {
                    if (parseFeature(url).getMt() == 0) {
                        backgroundColor = ContextCompat.getColor(context, android.R.color.white);
                    } else {
                        backgroundColor = ContextCompat.getColor(context, R.color.bg_toolbar_dark);
                    }
                }
            } else {
                if (parseFeature(url).getMt() == 0) {
                    backgroundColor = ContextCompat.getColor(context, android.R.color.white);
                } else {
                    backgroundColor = ContextCompat.getColor(context, R.color.bg_toolbar_dark);
                }
            }
        }
    }

    @Override
    public void onScroll(int scrollY, int oldScrollY) {
        // Scrolling changes nothing when th is 0 or there is no toolbar.
        if (toolbar == null || 0 == parseFeature(url).getTh()) {
            return;
        }
        //改变状态栏背景
        int color;
        // Example with headerHeight 60: scrollY 0 gives transparent; 30 gives alpha (int)(255 * 30
        // / 60) = 127, so toolbarColor at about half opacity; 60 or more gives solid toolbarColor.
        if (scrollY == 0) {
            //透明色
            color = ContextCompat.getColor(this, android.R.color.transparent);
        } else if (scrollY < headerHeight) {
            //渐变
            int alpha = (int) (255f * (float) scrollY / (float) headerHeight);
            color = ColorUtils.setAlphaComponent(toolbarColor, alpha);
        } else {
            //完全改变
            color = toolbarColor;
        }
        // The toolbar and status bar are repainted only when the colour actually changes, and
        // backgroundColor records the new colour.
        if (color != backgroundColor) {
            backgroundColor = color;
            toolbar.setBackgroundColor(backgroundColor);
            getWindow().setStatusBarColor(backgroundColor);
        }

        //改变图标颜色
        int lastIconColor;
        // The icon switch uses a strict greater-than: with headerHeight 60, scrollY 31 switches to
        // alternateIconColor while 30 (exactly 0.5) keeps initialIconColor.
        if ((double) scrollY / headerHeight > 0.5) {
            lastIconColor = alternateIconColor;
            //显示标题颜色
            toolbar.setTitleTextColor(iconColor);
        } else {
            lastIconColor = initialIconColor;
            //隐藏标题颜色
            toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.transparent));
        }

        // The tints, the menu and the status-bar flags are updated only when the icon colour
        // flips, not on every scroll event.
        if (lastIconColor != iconColor) {
            iconColor = lastIconColor;
            final Drawable upArrow = toolbar.getNavigationIcon();
            if (upArrow != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    upArrow.setTint(iconColor);
                } else {
                    DrawableCompat.setTint(upArrow, iconColor);
                }
            }
            // Invalidating the menu makes onPrepareOptionsMenu re-tint the menu icons with the new
            // iconColor.
            supportInvalidateOptionsMenu();
            //改变状态栏字体样式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                // Dark status-bar icons are chosen past halfway on a light theme, or before
                // halfway when tt is 1; at exactly 0.5 neither test holds. The flags are rebuilt
                // from the two layout flags rather than read from the window.
                if ((double) scrollY / headerHeight > 0.5 && parseFeature(url).getMt() == 0 || (double) scrollY / headerHeight < 0.5 && parseFeature(url).getTt() == 1) {
                    option = option | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                getWindow().getDecorView().setSystemUiVisibility(option);
            }
        }
    }

    /**
     * 显示错误页面
     */
    public static void showErrorView(HybridActivity ctx, WebView view, int errorCode, String description, String failingUrl) {
        // The failed URL leaves the loading set whether or not the error view already exists.
        ctx.loadingUrls.remove(failingUrl);
        // inflate with a parent attaches the layout and returns that parent, so on the first
        // failure errorView becomes errorContainer itself; later failures make that container
        // visible again and re-enable the reload button.
        View errorView = ctx.errorView;
        //判断是否第一次进入此方法
        if (errorView == null) {
            //将错误布局关联到视图中
            ctx.errorView = LayoutInflater.from(ctx).inflate(R.layout.load_failed, ctx.errorContainer);
            //关联按钮
            ctx.reloadButton = ctx.errorView.findViewById(R.id.btn_reload);
            //设置监听事件
            ctx.reloadButton.setOnClickListener(new ReloadClickListener(ctx));
        } else {
            //显示储存错误布局的容器
            errorView.setVisibility(View.VISIBLE);
            //设置按钮为可点击状态
            ctx.reloadButton.setClickable(true);
        }
    }

    /**
     * This hook is empty; onCreate calls it after the clients and settings are applied and before
     * the page loads.
     */
    public void onWebViewAttached(ZZWebView webView) {

    }
}
