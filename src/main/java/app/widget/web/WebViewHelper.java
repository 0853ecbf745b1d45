/*
 * One static teardown routine for a WebView, run when its screen goes away.
 */
package app.widget.web;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Tears down a page's WebView when its screen goes away.
 */
public class WebViewHelper {

    /**
     * Detaches the view from its parent, stops and clears it, then destroys it.
     */
    public static void destroy(WebView webView) {
        // Detaching first takes the view out of the layout before it is destroyed; a view with no
        // ViewGroup parent skips this step.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        // The WebView must not be used after destroy.
        webView.destroy();
    }
}
