/*
 * Long-press listener that asks the web view to run its hit test.
 */
package detail.webview.qrcode;

import android.view.View;

import com.privinia.core.detail_js.DetailWebView;

public class WebViewLongClickListener implements View.OnLongClickListener {


    public final DetailWebView webView;

    public WebViewLongClickListener(DetailWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View v) {
        webView.invokeHitTest();
        // Returning false leaves the long click unconsumed, so the view's default long-press
        // handling still runs.
        return false;
    }
}
