/*
 * Handles the push settings response: on success with data it writes the server's is_push into
 * AppPrefs.cache and sets the switch from it, otherwise it falls back to the cached flag.
 */
package app.mine.view

import android.content.SharedPreferences
import android.text.TextUtils
import app.cache.AppPrefs
import com.privinia.client.android.module_user.ui.PushSettingsActivity
import com.privinia.zzkit.bean.PushSettingsBean
import io.reactivex.functions.Consumer

class PushSettingsResultConsumer<T>(
    private val pushSettingsActivity: PushSettingsActivity
) : Consumer<T> {

    override fun accept(baseBean: T) {
        val bean = baseBean as PushSettingsBean
        val data = bean.data
        // Both success and non-null data are required; a successful response without data takes
        // the cached path.
        if (bean.isSuccess && data != null) {
            val editor: SharedPreferences.Editor = AppPrefs.cache
            editor.putString("is_push", data.is_push)
            pushSettingsActivity.pushSwitch.setChecked(TextUtils.equals("1", bean.data.is_push))
        } else {
            pushSettingsActivity.pushSwitch
                .setChecked(TextUtils.equals("1", AppPrefs.cache.getString("is_push", "1")))
        }
    }
}
