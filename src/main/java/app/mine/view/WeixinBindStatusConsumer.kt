/*
 * Sets the WeChat bind row's subtitle from a bind-status reply. A missing or failed reply, or one
 * without data, leaves the subtitle unchanged.
 */
package app.mine.view

import com.privinia.client.android.module_user.ui.AccountAndSecurityActivity
import com.privinia.client.android.module_user.ui.beans.BindStatusResponse
import io.reactivex.functions.Consumer

class WeixinBindStatusConsumer<T>(private val activity: AccountAndSecurityActivity) : Consumer<T> {
    override fun accept(t: T & Any) {
        val bean = t as BindStatusResponse?
        if (bean != null && bean.isSuccess && bean.data != null) {
            // Only an exact "1" counts as bound. A null third_status, a null weixin or any other
            // value shows the not-bound text.
            if ("1" == bean.data.third_status?.weixin) {
                activity.bindWechatItem.setSubTitle("已绑定")
            } else {
                activity.bindWechatItem.setSubTitle("未绑定")
            }
        }
    }
}
