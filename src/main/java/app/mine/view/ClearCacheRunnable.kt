/*
 * Blanks the cache item's subtitle and shows a success toast when run; any exception from either
 * step is swallowed.
 */
package app.mine.view

import app.ui.ToastUtils
import com.privinia.client.android.module_user.ui.SettingsActivity

class ClearCacheRunnable(private val activity: SettingsActivity) : Runnable {
    override fun run() {
        try {
            activity.clearCacheItem.setSubTitle("")
            ToastUtils.showToast(activity, "清除成功")
        } catch (e: Exception) {
            // ignored
        }
    }
}
