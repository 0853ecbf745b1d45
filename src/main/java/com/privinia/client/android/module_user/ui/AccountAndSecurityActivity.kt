/*
 * Lets the user change password or mobile number and close the account through web pages, and bind
 * or unbind a third-party account. Bind status is fetched from the server in onCreate and again on
 * every onResume. The companion object gives outside listener and consumer classes access to the
 * screen's private loaders, views and request methods. Bind and unbind show loadingView before
 * posting, and the bind row ignores clicks while that view is visible. Every request handle is
 * added to one CompositeDisposable that onDestroy disposes, so no result reaches a destroyed
 * screen.
 */
package com.privinia.client.android.module_user.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import base.ui.activity.HostActivity
import androidx.appcompat.widget.Toolbar
import app.core.user.login.LoginHelper
import app.social.sdk.SocialFeaturesManager
import app.mine.view.AccountActionListener
import app.mine.view.AccountBackClickListener
import app.mine.view.AccountRefreshRunnable
import app.mine.view.BindResultConsumer
import app.mine.view.HideProgressErrorConsumer
import app.mine.view.HideProgressNetworkErrorConsumer
import app.mine.view.IgnoreErrorConsumer
import app.mine.view.IgnoreStringCallback
import app.mine.view.SocialAuthHandler
import app.mine.view.UnbindResultConsumer
import app.mine.view.WeixinBindStatusConsumer
import app.data.api.ApiClient
import app.data.api.RedirectRouter
import app.bask.photo.CommonDialog
import app.ui.GsonUtils
import app.ui.ToastUtils
import com.google.gson.JsonObject
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.beans.BindStatusResponse
import com.privinia.client.android.module_user.ui.views.SettingItemView
import com.privinia.client.android.socialsdk.bean.SocialAuthReqBean
import com.privinia.zzkit.bean.BaseBean
import com.privinia.zzkit.bean.RouterParams
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 账号与安全页
 */

class AccountAndSecurityActivity : HostActivity(), View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.menu_change_password -> {
                RedirectRouter.withParams(RouterParams()).openWebPage(this, "https://h5.account.example/h5/setup/password")
            }

            R.id.menu_change_mobile -> {
                RedirectRouter.withParams(RouterParams()).openWebPage(this, "https://h5.account.example/h5/setup/mobile")
            }

            R.id.menu_bind_wechat -> {
                // Taps are ignored while loadingView is shown. bindAccount and unbindAccount show
                // it before their requests, so a second bind or unbind cannot start mid-request.
                if (loadingView.visibility == View.GONE) {
                    // The subtitle text itself serves as the bound flag. Exactly "已绑定" leads to
                    // the unbind confirmation, and any other text leads to authorization.
                    if (bindWechatItem.subTitle == "已绑定") {
                        // The left button hands the "weixin" platform to AccountActionListener,
                        // and the right button uses IgnoreStringCallback.
                        val commonDialog = CommonDialog(this)
                        commonDialog.setContentStyle(1)
                                .setContent("要解除与第三方账号的绑定吗？")
                                .setGravity(Gravity.CENTER)
                                .setLeftButton("解除绑定", AccountActionListener(this, "weixin"))
                                .setRightButton("取消", IgnoreStringCallback)
                                .show()
                        commonDialog.initOthers()
                    } else {
                        // Authorization is tried only when the client app for platform 1 is
                        // installed. Otherwise a warning toast is shown and no request is made.
                        if (SocialFeaturesManager.getInstance().isAppInstalled(this, 1)) {
                            SocialFeaturesManager.getInstance().authorize(this, SocialAuthReqBean().apply { platform = 1 }, SocialAuthHandler(this))
                        } else {
                            ToastUtils.showWarningToast(this, "未检测到微信客户端，请安装后重试")
                        }
                    }
                }
            }

            R.id.menu_logout_account -> {
                RedirectRouter.withParams(RouterParams()).openWebPage(this, "https://h5.account.example/h5/setup/cancellation")
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Public lateinit so the companion helpers can reach it. Reading it before onCreate assigns it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var loadingView: View
    private lateinit var changePasswordItem: SettingItemView
    private lateinit var logoutAccountItem: SettingItemView
    lateinit var bindWechatItem: SettingItemView

    /**
     * Each request kind keeps its own handle, so a repeated call cancels the previous request of
     * that kind before starting a new one.
     */
    private var bindStatusDisposable: Disposable? = null
    private var bindAccountDisposable: Disposable? = null
    private var unbindAccountDisposable: Disposable? = null
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accont_and_security)
        val toolBar: Toolbar? = findViewById(R.id.toolbar_actionbar)
        setSupportActionBar(toolBar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setBackgroundDrawable(null)
        toolBar?.setNavigationOnClickListener(AccountBackClickListener(this))

        loadingView = findViewById(R.id.v_container_loading)
        changePasswordItem = findViewById(R.id.menu_change_password)
        logoutAccountItem = findViewById(R.id.menu_logout_account)
        changePasswordItem.setOnClickListener(this)
        bindWechatItem = findViewById(R.id.menu_bind_wechat)
        bindWechatItem.setOnClickListener(this)
        logoutAccountItem.setOnClickListener(this)
        findViewById<View?>(R.id.menu_change_mobile)?.setOnClickListener(this)

        //查询绑定第三方账号信息
        loadBindStatus()
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy so that pending responses are dropped instead of
        // reaching the consumers of a destroyed activity.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so the first start issues two status queries,
        // and the second cancels the first. Coming back from a web page refreshes the status as
        // well.
        loadBindStatus()
    }

    /**
     * 查询账号绑定状态
     */
    private fun loadBindStatus() {
        //刷新用户信息
        LoginHelper.refresh(AccountRefreshRunnable(this))

        // Any earlier status query is cancelled so that only the latest response updates the rows.
        bindStatusDisposable?.dispose()
        // The request posts an empty map. The response is parsed into BindStatusResponse and
        // handled on the main thread, and errors go to IgnoreErrorConsumer.
        bindStatusDisposable = ApiClient.getInstance()
            .requestPost("https://api.service.example/v1/user/bind/bind_status", HashMap<String, String?>(), BindStatusResponse::class.java)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(WeixinBindStatusConsumer(this), IgnoreErrorConsumer)

        bindStatusDisposable?.let {
            disposables.add(it)
        }
        logoutAccountItem.subTitle = "注销账号无法恢复，请谨慎操作"
    }

    /**
     * 查询是否设置业务密码状态
     */
    private fun loadPasswordStatus() {
        // User info comes from the stored login JSON. A failed parse or a missing "data" object
        // leaves userInfo null.
        val userInfo: JsonObject? = GsonUtils.parseJsonObject(LoginHelper.getUserInfoJson())?.getAsJsonObject("data")
        val isSet = userInfo?.get("is_has_old_pwd")?.asString
        // TextUtils.equals treats null as unequal to "1". So a missing flag, for example null,
        // shows "设置", while "1" shows "修改".
        if (TextUtils.equals("1", isSet)) {
            changePasswordItem.subTitle = "修改"
        } else {
            changePasswordItem.subTitle = "设置"
        }
    }

    /**
     * Static-style entry points that take the activity explicitly, giving outside listener and
     * consumer classes access to its private members.
     */
    companion object {

        fun refreshBindStatus(activity: AccountAndSecurityActivity) {
            activity.loadBindStatus()
        }

        fun getLoadingView(activity: AccountAndSecurityActivity): View {
            return activity.loadingView
        }

        fun refreshPasswordItem(activity: AccountAndSecurityActivity) {
            activity.loadPasswordStatus()
        }

        fun getBindWechatItem(activity: AccountAndSecurityActivity): SettingItemView {
            return activity.bindWechatItem
        }

        /**
         * 解绑第三方账号信息
         */
        fun unbindAccount(activity: AccountAndSecurityActivity, platform: String) {
            activity.unbindAccountDisposable?.dispose()
            // The loading view shown here also blocks further bind-row taps until something hides
            // it again.
            activity.loadingView.visibility = View.VISIBLE
            val requestUrl = "https://api.service.example/v1/user/bind/unbind"
            val param: MutableMap<String, String> = HashMap()
            param["platform"] = platform
            activity.unbindAccountDisposable = ApiClient.getInstance()
                .requestPost(requestUrl, param, BaseBean::class.java)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(UnbindResultConsumer(activity), HideProgressErrorConsumer(activity))
            activity.unbindAccountDisposable?.let {
                activity.disposables.add(it)
            }
        }

        /**
         * 绑定第三方账号信息
         */
        fun bindAccount(activity: AccountAndSecurityActivity, platform: String, nickName: String, avatarUrl: String, is_unbind_old: Int) {
            activity.bindAccountDisposable?.dispose()
            activity.loadingView.visibility = View.VISIBLE
            val requestUrl = "https://api.service.example/v1/user/bind/index"
            val param: MutableMap<String, String> = HashMap()
            param["platform"] = platform
            param["access_token"] = avatarUrl
            param["openid"] = nickName
            // The Int flag is sent as text, so for example 1 becomes "1".
            param["is_unbind_old"] = (is_unbind_old.toString())
            activity.bindAccountDisposable = ApiClient.getInstance()
                .requestPost(requestUrl, param, BaseBean::class.java)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(BindResultConsumer(activity, platform, nickName, avatarUrl), HideProgressNetworkErrorConsumer(activity))
            activity.bindAccountDisposable?.let {
                activity.disposables.add(it)
            }
        }
    }
}
