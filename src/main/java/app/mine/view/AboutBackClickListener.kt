/*
 * Closes the about screen when its back control is clicked, then reports the click to the Sensors
 * Data analytics helper for tracking.
 */
package app.mine.view

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.module_user.ui.AboutActivity

class AboutBackClickListener(
    private val aboutActivity: AboutActivity
) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        aboutActivity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
