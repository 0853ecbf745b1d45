/*
 * On any result, even null, unbinds the account identified by the stored text; the result string
 * itself is never read.
 */
package app.mine.view

import app.bask.photo.StringResultCallback
import com.privinia.client.android.module_user.ui.AccountAndSecurityActivity

class AccountActionListener(
    private val accountActivity: AccountAndSecurityActivity,
    private val text: String
) : StringResultCallback {

    override fun onResult(result: String?) {
        AccountAndSecurityActivity.unbindAccount(accountActivity, text)
    }
}
