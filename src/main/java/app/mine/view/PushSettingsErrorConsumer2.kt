/*
 * Error consumer for the push settings screen; the thrown value itself is never inspected.
 */
package app.mine.view

import android.text.TextUtils
import app.cache.AppPrefs
import com.privinia.client.android.module_user.ui.PushSettingsActivity
import io.reactivex.functions.Consumer

class PushSettingsErrorConsumer2<T>(
    private val pushSettingsActivity: PushSettingsActivity
) : Consumer<T> {

    /**
     * Only a cached value of exactly "1" checks the switch: with nothing cached the default "1"
     * leaves it on, while "0" turns it off.
     */
    override fun accept(throwable: T) {
        // 请求失败时按本地保存的推送状态显示
        pushSettingsActivity.pushSwitch
            .setChecked(TextUtils.equals("1", AppPrefs.cache.getString("is_push", "1")))
    }
}
