/*
 * Feeds WebView chrome callbacks into the HybridActivity: load progress drives its line bar, and
 * the page title fills the toolbar only when the caller set no title.
 */
package hybrid.core.web.client;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.privinia.core.zzhybrid.HybridActivity;

/**
 * Shows the page's load progress on the line bar and, when the caller gave no title, the page's
 * own title in the toolbar.
 */
public class HybridChromeClient extends BaseChromeClient {

    public HybridChromeClient(HybridActivity activity) {
        super(activity);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        ContentLoadingProgressBar bar = HybridActivity.getLineProgressBar(activity);
        bar.setProgress(newProgress);
        // At 100 the bar hides; any lower value, such as 40 after a new navigation starts, shows
        // it again.
        if (newProgress >= 100) {
            bar.hide();
        } else {
            bar.show();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The caller's "title" extra wins: if "Help" was passed in, page titles are ignored, and
        // an empty page title never replaces anything.
        if (TextUtils.isEmpty(activity.getIntent().getStringExtra("title")) && !TextUtils.isEmpty(title)) {
            HybridActivity.applyTitle(activity, title);
        }
    }
}
