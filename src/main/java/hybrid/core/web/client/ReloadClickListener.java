/*
 * Handles the error view's reload button. It stops the button from taking further taps, hides the
 * error view and reloads the activity's WebView, then reports the click to the analytics
 * auto-track helper.
 */
package hybrid.core.web.client;

import android.view.View;

import com.privinia.core.zzhybrid.HybridActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * The error view's reload button: hides the error view and loads the page again.
 */
public class ReloadClickListener implements View.OnClickListener {
    public final HybridActivity activity;

    public ReloadClickListener(HybridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HybridActivity.getReloadButton(activity).setClickable(false);
        HybridActivity.getErrorView(activity).setVisibility(View.GONE);
        activity.webView.reload();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
