/*
 * Receives social auth results for the account screen. On success it starts a "weixin" bind with
 * flag 0; BindConfirmCallback later calls the same method with flag 1.
 */
package app.mine.view

import com.privinia.client.android.module_user.ui.AccountAndSecurityActivity
import com.privinia.client.android.socialsdk.bean.SocialAuthResultBean
import social.callback.AuthResultListener

class SocialAuthHandler(private val activity: AccountAndSecurityActivity) : AuthResultListener {

    /**
     * Cancel and error are both ignored: no bind call is made and no message is shown.
     */
    override fun onCancel(platformId: Int) {}

    override fun onSuccess(platformId: Int, bean: SocialAuthResultBean) {
        // 1: WeChat
        val openId = if (1 == platformId) bean.openid else bean.unionid
        val token = bean.accessToken
        AccountAndSecurityActivity.bindAccount(activity, "weixin", openId, token, 0)
    }

    override fun onError(errorCode: Int) {}
}
