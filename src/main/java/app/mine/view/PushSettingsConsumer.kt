/*
 * Applies a push-settings reply to the screen's switch. A good reply is cached under is_push and
 * drives the switch. A failed reply, or one without data, falls back to the cached value.
 */
package app.mine.view

import android.text.TextUtils
import com.privinia.client.android.module_user.ui.PushSettingsActivity
import com.privinia.zzkit.bean.PushSettingsBean
import app.cache.AppPrefs
import io.reactivex.functions.Consumer

class PushSettingsConsumer<T>(private val activity: PushSettingsActivity) : Consumer<T> {
    override fun accept(t: T & Any) {
        val resp = t as PushSettingsBean
        if (!resp.isSuccess || resp.data == null) {
            // The default of "1" means the switch shows as on when nothing has been cached yet.
            activity.pushSwitch.isChecked =
                TextUtils.equals("1", AppPrefs.cache.getString("is_push", "1"))
            return
        }
        // The cache is written before the switch is set, so a later failed request restores this
        // value.
        AppPrefs.cache.putString("is_push", resp.data!!.is_push)
        activity.pushSwitch.isChecked = TextUtils.equals("1", resp.data!!.is_push)
    }
}
