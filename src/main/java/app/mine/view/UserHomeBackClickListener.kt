/*
 * Back-button handler for the user home screen. It finishes the activity, then reports the click
 * to the Sensors analytics auto-track helper.
 */
package app.mine.view

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.module_user.ui.UserHomeActivity

class UserHomeBackClickListener(private val activity: UserHomeActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
