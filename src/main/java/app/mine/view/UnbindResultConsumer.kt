/*
 * Handles the unbind-account response: hides the loading view first, then toasts the outcome and,
 * whenever a response arrived, refreshes the bind status.
 */
package app.mine.view

import android.view.View
import app.ui.ToastUtils
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.AccountAndSecurityActivity
import com.privinia.zzkit.bean.BaseBean
import io.reactivex.functions.Consumer

class UnbindResultConsumer<T>(
    private val accountActivity: AccountAndSecurityActivity
) : Consumer<T> {

    override fun accept(backBean: T) {
        // Nullable cast so a missing response reaches the network-error branch instead of failing
        // here.
        val bean = backBean as BaseBean?
        AccountAndSecurityActivity.getLoadingView(accountActivity).setVisibility(View.GONE)
        if (bean != null) {
            if (bean.isSuccess) {
                ToastUtils.showToast(accountActivity, "解除绑定成功")
                AccountAndSecurityActivity.refreshBindStatus(accountActivity)
            } else {
                // A rejected unbind shows the server's error_msg and still refreshes the bind
                // status, as success does.
                ToastUtils.showWarningToast(accountActivity, bean.error_msg)
                AccountAndSecurityActivity.refreshBindStatus(accountActivity)
            }
        } else {
            // A null response shows the generic network-error text and leaves the bind status
            // untouched.
            ToastUtils.showWarningToast(
                accountActivity,
                accountActivity.getText(R.string.toast_network_error).toString()
            )
        }
    }
}
