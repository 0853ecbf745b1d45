/*
 * Turns a radio button change into a sort type ("0", "1" or "2"). It stores that on
 * TagDetailActivity and reloads from page 1 with the progress dialog shown. It reports the change
 * to analytics in every case.
 */
package app.community.tag.detail

import android.widget.RadioGroup
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.community.R
import com.privinia.client.android.community.detail.TagDetailActivity

class TagDetailSortListener(val activity: TagDetailActivity) : RadioGroup.OnCheckedChangeListener {
    //排序切换
    @SensorsDataInstrumented
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val sType: String
        // Each branch also requires the button to be checked, so an id whose button is not
        // currently checked falls through to the else branch.
        if (checkedId == R.id.rb_all && activity.rbAll.isChecked) {
            sType = "0"
        } else if (checkedId == R.id.rb_price && activity.rbPrice.isChecked) {
            sType = "1"
        } else if (checkedId == R.id.rb_pub && activity.rbPub.isChecked) {
            sType = "2"
        } else {
            // Any other id, such as -1 after the group is cleared, only records the tracking event
            // and leaves type and page unchanged.
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
            return
        }
        activity.type = sType
        activity.page = 1
        activity.showProgress()
        activity.loadPage(activity.page)
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }
}
