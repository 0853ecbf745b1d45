/*
 * Turns a click on the empty-state view into a reload request, then logs the click for analytics.
 */
package editor.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.view.CommonEmptyView;

public class EmptyViewClickListener implements View.OnClickListener {

    public final CommonEmptyView view;

    public EmptyViewClickListener(CommonEmptyView view) {
        this.view = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // With no reload listener set, the click is only logged.
        if (CommonEmptyView.getReloadListener(this.view) != null) {
            CommonEmptyView.getReloadListener(this.view).onReload();
        }
        // Logged whether or not a reload was triggered.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
