/*
 * Reports page loading to the HybridActivity. onPageStarted records the url in the activity's
 * loading list and shows the circle. onPageFinished hides the circle and, only for a url still
 * recorded, hides the error view. Main-frame errors hand their code, description and url to
 * showErrorView. The loading list is state shared with the activity, so start and finish must see
 * the same url string.
 */
package hybrid.core.web.client;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privinia.core.zzhybrid.HybridActivity;

/**
 * Page loading of the hybrid web container: the circle spins while a page loads, a failed main
 * page shows the error view, a page that loads hides it, and links go to the activity first.
 */
public class HybridWebViewClient extends WebViewClient {
    public final HybridActivity activity;

    public HybridWebViewClient(HybridActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The activity decides: a true result stops the WebView from loading the url itself, and
        // false lets it load.
        return activity.handleTelLink(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        HybridActivity.getLoadingUrls(activity).add(url);
        HybridActivity.getCircleProgressBar(activity).show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The circle hides on every finish, whether or not the page failed.
        HybridActivity.getCircleProgressBar(activity).hide();
        // A url still listed here loaded without an error.
        if (HybridActivity.getLoadingUrls(activity).remove(url) && HybridActivity.getErrorView(activity) != null) {
            HybridActivity.getErrorView(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors from images, scripts and other subresources are ignored, so a broken asset does
        // not cover a working page.
        if (request.isForMainFrame()) {
            // String.valueOf turns a null description into the text "null" instead of throwing.
            HybridActivity.showErrorView(activity, view, error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
        }
    }
}
