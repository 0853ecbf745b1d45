/*
 * Back-button listener for the account and security screen: finishes it, then logs the click to
 * analytics.
 */
package app.mine.view

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.module_user.ui.AccountAndSecurityActivity

class AccountBackClickListener(
    private val accountActivity: AccountAndSecurityActivity
) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        accountActivity.finish()
        // Runs after finish(), which does not end this method, so the click is still recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
