/*
 * Configures a JavaScript-enabled WebView on construction and adds features on top of it. loadHtml
 * optionally overlays a native header view and pads the page with an equal-height spacer, then
 * hands the HTML to the WebListener client or loads it directly. Scroll offsets are forwarded to
 * that client. A long press can route an image under the finger through Glide into
 * QrCodeDecodeTask. FullscreenChromeClient moves the page's custom (fullscreen video) view into an
 * external FrameLayout and flips orientation; it needs both setfullsrceenFrame and an Activity,
 * which the constructors take by casting the context or which setmActivity supplies.
 */
package com.privinia.core.detail_js;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import detail.webview.qrcode.QrCodeDecodeTask;
import detail.webview.qrcode.WebViewLongClickListener;
import app.listener.WebListener;
import app.common.ui.util.display.DensityUtils;

public class DetailWebView extends WebView {
    private static final String DEFAULT_BASEURL = "http://www.shop.example/";

    public FrameLayout fullscreenFrame;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public Activity activity;
    public WebListener webClient;

    /**
     * Unlike the other constructors this leaves activity null, so setmActivity must be called
     * before orientation changes or fullscreen handling do anything.
     */
    public DetailWebView(Context context) {
        super(context);
        initSettings();
        setOnLongClickListener(new WebViewLongClickListener(this));
    }

    public DetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        initSettings();
        setOnLongClickListener(new WebViewLongClickListener(this));
    }

    public DetailWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (Activity) context;
        initSettings();
        setOnLongClickListener(new WebViewLongClickListener(this));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DetailWebView(Context context, AttributeSet attrs, int defStyle, int defStyle2) {
        super(context, attrs, defStyle, defStyle2);
        activity = (Activity) context;
        initSettings();
        setOnLongClickListener(new WebViewLongClickListener(this));
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t and oldt are the new and previous vertical scroll offsets in pixels, passed on to the
        // client only when it is a WebListener.
        if (webClient != null) webClient.onIntPair(t, oldt);

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        // A client that is not a WebListener leaves webClient unchanged, so an earlier WebListener
        // keeps receiving scroll and HTML callbacks.
        if (client instanceof WebListener) webClient = ((WebListener) client);
    }

    public void setFullscreenSupport(boolean enabled) {
        if (enabled) {
            setWebChromeClient(new FullscreenChromeClient());
        } else {
            // Passing null removes the chrome client, so show/hide custom view events no longer
            // reach fullscreenFrame.
            setWebChromeClient(null);
        }
    }

    public void setfullsrceenFrame(FrameLayout fullscreenFrame) {
        this.fullscreenFrame = fullscreenFrame;
    }

    public void setmActivity(Context mActivity) {
        this.activity = (Activity) mActivity;
    }

    public void loadHtml(String html) {
        loadHtml(html, null);
    }

    public void loadHtml(String html, View header) {
        loadHtml(html, header, 0);
    }

    public void loadHtml(String html, View header, int delay) {
        // Clears the header added by a previous call, so repeated loads never stack headers.
        removeAllViews();
        if (header != null) {
            addView(header, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The height is read inside the posted task, which gives the newly added header a chance
        // to be laid out; a header not yet measured reads 0 and gets a zero-height spacer.
        postDelayed(() -> {
            int headerHeight = 0;
            if (header != null) {
                // The spacer is sized in CSS px, which a WebView scales by screen density, so the
                // header's pixel height is converted with pxToDp first.
                headerHeight = DensityUtils.pxToDp(getContext(), header.getHeight(), false);
            }
            // Null or empty HTML loads nothing, although the header has already been replaced. The
            // spacer is inserted only where the exact text <html> occurs; a tag with attributes
            // gets no padding.
            if (!TextUtils.isEmpty(html)) {
                // 去掉新窗口打开，并在页面顶部留出头部视图的高度
                String content = html.replace("target=\\\"_blank\\\"", "")
                        .replace("<html>",
                                "<html><div style=\"background:#00000000;width:30px;height:" + headerHeight + "px\" ></div>");
                // When a WebListener client exists it decides how the content is loaded through
                // onWebText; DetailWebViewClient loads it with the same base URL and tracking call
                // as the branch below.
                if (webClient == null) {
                    loadDataWithBaseURL(DEFAULT_BASEURL, content, "text/html", "utf-8", null);
                    SensorsDataAutoTrackHelper.loadDataWithBaseURL2(this, DEFAULT_BASEURL, content, "text/html",
                            "utf-8", null);
                } else {
                    webClient.onWebText(content, this);
                }
            }
        }, delay);
    }

    public void toggleOrientation() {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        if (activity != null) {
            final Configuration configuration = getResources().getConfiguration();
            // Any orientation other than portrait, including undefined, is treated as landscape,
            // so the request flips to portrait.
            final int orientation = configuration.orientation == Configuration.ORIENTATION_PORTRAIT ?
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            activity.setRequestedOrientation(orientation);
        }
    }

    /**
     * Acts on what lies under the last touch: only IMAGE_TYPE hits continue, and getExtra supplies
     * the image URL that Glide decodes to a bitmap for QrCodeDecodeTask. Any exception is printed
     * and swallowed.
     */
    public final void invokeHitTest() {
        try {
            HitTestResult result = getHitTestResult();
            if (result == null) {
                return;
            }
            // 长按的是图片时加载该图片
            if (result.getType() == HitTestResult.IMAGE_TYPE) {
                try {
                    Glide.with(this).asBitmap().load(result.getExtra()).into(new QrCodeDecodeTask(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 像素数超过两倍阈值时，按整数倍率缩小到约 160000 像素
    public static Bitmap compressBitmap(Bitmap imageToCompress) {
        final int imgSize = imageToCompress.getWidth() * imageToCompress.getHeight();

        final int size = 160000;
        // Integer division, so scaling starts at twice the threshold. A 1000x800 image gives
        // 800000/160000 = 5, while 500x600 (300000 px) gives 1 and is returned unchanged.
        int ratio = imgSize / size;
        if (ratio > 1) {
            Matrix matrix = new Matrix();
            double scale = ratio;
            // Each side shrinks by 1/sqrt(ratio), so the area divides by ratio: 1000x800 with
            // ratio 5 becomes about 447x358, roughly 160000 pixels.
            matrix.postScale((float) (1.0 / Math.sqrt(scale)), (float) (1.0 / Math.sqrt(scale)));

            imageToCompress = Bitmap.createBitmap(imageToCompress,
                    0,
                    0,
                    imageToCompress.getWidth(),
                    imageToCompress.getHeight(),
                    matrix,
                    true);
        }

        // Returns the input object itself when no scaling was needed, and a new filtered bitmap
        // otherwise.
        return imageToCompress;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initSettings() {
        this.setHorizontalScrollBarEnabled(false);
        // Serves cached responses whenever present, even expired ones, and uses the network only
        // on a cache miss.
        this.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        this.getSettings().setAllowFileAccess(false);
        this.getSettings().setSavePassword(false);
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setDefaultTextEncodingName("utf-8");
        // Fixes text zoom at 100 percent, so the page's text size is set by the HTML alone.
        this.getSettings().setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        this.getSettings().setDomStorageEnabled(true);
    }

    /**
     * Installed by setFullscreenSupport(true); both callbacks first call toggleOrientation and
     * then request an orientation again from the same configuration check.
     */
    public class FullscreenChromeClient extends WebChromeClient {

        @Override
        public void onHideCustomView() {
            toggleOrientation();
            super.onHideCustomView();
            // Without an activity or frame, only the orientation toggle has happened and the frame
            // is left as it was.
            if (activity == null || fullscreenFrame == null) return;

            try {
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // Tells the WebView its custom view was dismissed so playback can return inline;
                // the callback saved in onShowCustomView is reused here.
                if (customViewCallback != null) customViewCallback.onCustomViewHidden();
                fullscreenFrame.removeAllViews();
                fullscreenFrame.setVisibility(GONE);
                fullscreenFrame.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            toggleOrientation();
            super.onShowCustomView(view, callback);
            if (activity == null || fullscreenFrame == null) return;
            try {
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                // removeAllViews drops a custom view left from an earlier show before the new one
                // is added.
                fullscreenFrame.setVisibility(VISIBLE);
                fullscreenFrame.removeAllViews();
                fullscreenFrame.addView(view);
                fullscreenFrame.invalidate();
                // Kept so onHideCustomView can report the dismissal back to the WebView.
                customViewCallback = callback;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
