/*
 * Back-button listener for the push settings screen: finishes it, then logs the click to
 * analytics.
 */
package app.mine.view

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.module_user.ui.PushSettingsActivity

class PushSettingsBackClickListener(
    private val pushSettingsActivity: PushSettingsActivity
) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        pushSettingsActivity.finish()
        // Runs after finish(), which does not end this method, so the click is still recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
