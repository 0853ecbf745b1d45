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
        // Each branch also requires the button to be checked, so a cleared group or unknown id
        // loads nothing.
        if (checkedId == R.id.rb_all && TagDetailActivity.getRbAll(activity).isChecked) {
            sType = "0"
        } else if (checkedId == R.id.rb_price && TagDetailActivity.getRbPrice(activity).isChecked) {
            sType = "1"
        } else if (checkedId == R.id.rb_pub && TagDetailActivity.getRbPub(activity).isChecked) {
            sType = "2"
        } else {
            // Unmatched changes are still reported to SensorsData before returning.
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
            return
        }
        // Changing the sort restarts at page 1 and shows progress before loading.
        TagDetailActivity.setType(activity, sType)
        TagDetailActivity.setPage(activity, 1)
        TagDetailActivity.showProgress(activity)
        TagDetailActivity.loadPage(activity, TagDetailActivity.getPage(activity))
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }
}
