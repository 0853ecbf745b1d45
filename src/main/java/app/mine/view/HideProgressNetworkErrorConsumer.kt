/*
 * Rx error consumer for the account screen. It hides the loading view, then shows the generic
 * network-error warning toast, whatever error arrived; the error itself is not inspected.
 */
package app.mine.view

import app.ui.ToastUtils
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.AccountAndSecurityActivity
import android.view.View
import io.reactivex.functions.Consumer

class HideProgressNetworkErrorConsumer<T>(private val activity: AccountAndSecurityActivity) : Consumer<T> {
    override fun accept(t: T & Any) {
        activity.loadingView.visibility = View.GONE
        ToastUtils.showWarningToast(activity, activity.getText(R.string.toast_network_error).toString())
    }
}
