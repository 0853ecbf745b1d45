/*
 * Shows the about screen. onCreate styles the status bar, wires the toolbar back button, and
 * points the contact, user-agreement and privacy-policy rows at the shared onClick. It also fills
 * in the version text and the app icon, and onPostCreate then sets the action bar title. onClick
 * either opens a contact dialog or opens a web page whose query carries the URL-encoded app name.
 * Every click, matched or not, is reported to the analytics helper.
 */
package com.privinia.client.android.module_user.ui

import android.annotation.TargetApi
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.mine.view.AboutBackClickListener
import app.mine.view.ContactUsDialogFragment
import app.data.api.RedirectRouter
import app.common.kit.text.UrlUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.module_user.R
import com.privinia.core.zzcache.MCacheImpl
import com.privinia.zzkit.bean.RouterParams

/**
 * 关于页
 */
class AboutActivity : AppCompatActivity(), View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Rows are told apart by view id. Because v is nullable, a null view matches no branch and
        // only the tracking call runs.
        if (R.id.menu_constact == v?.id) {
            ContactUsDialogFragment.newInstance().show(supportFragmentManager, "constact_us")
        } else if (R.id.tv_user_agreement == v?.id) {
            // The app name is URL-encoded so that spaces or non-ASCII characters arrive as one
            // query value.
            RedirectRouter.withParams(RouterParams()).openWebPage(this,
                    "https://www.portal.example/user_agreement.html?app_name=" + UrlUtils.urlEncode(resources.getString(com.privinia.zzkit.base.R.string.app_name)))
        } else if (R.id.tv_privacy_policy == v?.id) {
            val url = "https://www.portal.example/privacy_agreement.html?app_name=" + UrlUtils.urlEncode(resources.getString(com.privinia.zzkit.base.R.string.app_name))
            RedirectRouter.withParams(RouterParams()).openWebPage(this, url)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 23 the status bar is transparent and uses dark icons over content drawn beneath
        // it. Older devices fall back to the translucent status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            setTranslucentStatus()
        }
        setContentView(R.layout.activity_about)
        val toolBar: Toolbar? = findViewById(R.id.toolbar_actionbar)
        setSupportActionBar(toolBar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setBackgroundDrawable(null)
        toolBar?.setNavigationOnClickListener(AboutBackClickListener(this))

        val iv_contact = findViewById<View>(R.id.menu_constact)
        iv_contact?.setOnClickListener(this)
        val view_privacy: View? = findViewById(R.id.tv_user_agreement)
        view_privacy?.setOnClickListener(this)

        val view_agreement: View? = findViewById(R.id.tv_privacy_policy)
        view_agreement?.setOnClickListener(this)

        findViewById<View>(R.id.textView7)?.setOnClickListener(this)

        val mResources = resources
        // The privacy label is a format string, and its placeholder is filled with the app name.
        val content = String.format(mResources.getString(R.string.lable_privacy_policy), mResources.getString(R.string.app_name))
        findViewById<TextView>(R.id.tv_privacy_policy)?.text = content

        findViewById<TextView>(R.id.tv_version)?.text = "Ver:1.1.30"
        // The icon resource id is read from a device cache. When the key is absent, getInt yields
        // the default 0.
        findViewById<ImageView>(R.id.imageView1)?.setImageBitmap(BitmapFactory.decodeResource(mResources, MCacheImpl("key_saas_login_config_follow_device_cache").getInt("key_saas_application_icon", 0)))
    }



    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The title is set after onCreate has attached the toolbar as the action bar, and it puts
        // "关于" before the app name.
        supportActionBar?.title = "关于" + resources.getString(R.string.app_name)
    }

    @TargetApi(19)
    fun setTranslucentStatus() {
        // The version check is repeated here because @TargetApi only silences lint; it does not
        // stop calls on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }
}
