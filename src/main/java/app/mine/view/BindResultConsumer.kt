/*
 * Handles the server reply to a bind request. It first hides the loading view, then branches on
 * error_code to show a confirm dialog, an info-only dialog, a success toast or a warning toast.
 * Both success and the generic error branch reload the bind status.
 */
package app.mine.view

import android.view.Gravity
import android.view.View
import app.bask.photo.CommonDialog
import app.ui.ToastUtils
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.AccountAndSecurityActivity
import com.privinia.zzkit.bean.BaseBean
import io.reactivex.functions.Consumer

class BindResultConsumer<T>(
    val activity: AccountAndSecurityActivity,
    val platform: String,
    val openId: String,
    val accessToken: String
) : Consumer<T> {

    override fun accept(t: T & Any) {
        // A value that is not a BaseBean throws ClassCastException here, before the loading view
        // is hidden.
        val bean = t as BaseBean?
        activity.loadingView.visibility = View.GONE
        if (bean != null) {
            if (bean.error_code == 1106010) {
                // server asks for confirmation; confirming repeats the bind with flag 1
                val dialog = CommonDialog(activity)
                dialog.setContentStyle(1)
                    .setContent(bean.error_msg)
                    .setGravity(Gravity.CENTER)
                    .setLeftButton("确认", BindConfirmCallback(this))
                    .setRightButton("取消", DismissStringCallback)
                    .show()
                dialog.initOthers()
            } else if (bean.error_code == 1106011) {
                val dialog = CommonDialog(activity)
                dialog.setContentStyle(1)
                    .setContent(bean.error_msg)
                    .setGravity(Gravity.CENTER)
                    .setRightButton("我知道了", DismissStringCallback)
                    .show()
                dialog.initOthers()
            } else if (bean.error_code == 0) {
                ToastUtils.showToast(activity, "绑定成功")
                AccountAndSecurityActivity.refreshBindStatus(activity)
            } else {
                ToastUtils.showWarningToast(activity, bean.error_msg)
                AccountAndSecurityActivity.refreshBindStatus(activity)
            }
        } else {
            ToastUtils.showWarningToast(
                activity, activity.getText(R.string.toast_network_error).toString()
            )
        }
    }
}
