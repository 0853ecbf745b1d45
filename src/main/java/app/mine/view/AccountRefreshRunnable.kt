/*
 * Runnable that, whenever run, asks the account and security activity to refresh its password
 * item.
 */
package app.mine.view

import com.privinia.client.android.module_user.ui.AccountAndSecurityActivity

class AccountRefreshRunnable(
    private val accountActivity: AccountAndSecurityActivity
) : Runnable {

    override fun run() {
        AccountAndSecurityActivity.refreshPasswordItem(accountActivity)
    }
}
