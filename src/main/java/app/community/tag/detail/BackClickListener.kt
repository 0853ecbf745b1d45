/*
 * A click listener that closes the given tag detail activity and then records the click through
 * the analytics auto-track helper.
 */
package app.community.tag.detail

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.community.detail.TagDetailActivity

class BackClickListener(
    private val activity: TagDetailActivity
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
