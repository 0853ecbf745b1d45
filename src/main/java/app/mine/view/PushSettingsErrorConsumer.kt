/*
 * Handles a failed push-settings request by setting the switch from the cached is_push value,
 * where a missing entry counts as "1" (on).
 */
package app.mine.view

import android.text.TextUtils
import com.privinia.client.android.module_user.ui.PushSettingsActivity
import app.cache.AppPrefs
import io.reactivex.functions.Consumer

class PushSettingsErrorConsumer<T>(private val activity: PushSettingsActivity) : Consumer<T> {
    override fun accept(t: T & Any) {
        activity.pushSwitch.isChecked =
            TextUtils.equals("1", AppPrefs.cache.getString("is_push", "1"))
    }
}
