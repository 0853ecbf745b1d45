/*
 * Repeats a bind request once the user confirms the dialog, reusing the activity, platform, openId
 * and token held by the consumer that opened it.
 */
package app.mine.view

import app.bask.photo.StringResultCallback
import com.privinia.client.android.module_user.ui.AccountAndSecurityActivity

class BindConfirmCallback(private val params: BindResultConsumer<*>) : StringResultCallback {

    override fun onResult(result: String) {
        AccountAndSecurityActivity.bindAccount(
            params.activity,
            params.platform,
            params.openId,
            params.accessToken,
            1
        )
    }
}
