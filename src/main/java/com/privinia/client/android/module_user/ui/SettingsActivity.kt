/*
 * Builds the settings screen, where every menu row and the logout button share this activity as
 * one click handler, which picks an action by the clicked view's id. The push row is first shown
 * or hidden from a cached boolean preference. After that, PushEvent messages delivered through
 * EventBus on the main thread keep it in step. An asynchronous cache-size query starts in onCreate
 * and hands its result to CacheSizeConsumer. Both that subscription and the EventBus registration
 * end in onDestroy, before the superclass call.
 */
package com.privinia.client.android.module_user.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.views.SettingItemView
import common.push.status.PushStatusChecker
import com.geetest.onelogin.app.AppUtils
import app.core.user.login.LoginHelper
import app.data.core.AppContextHolder
import app.event.PushEvent
import app.image.load.ImageLoadHelper
import app.mine.view.CacheSizeConsumer
import app.mine.view.ClearCacheRunnable
import app.mine.view.ContactUsDialogFragment
import app.mine.view.SettingsBackClickListener
import app.mine.view.SilentErrorConsumer
import app.cache.AppPrefs
import rennotor.RennoTor
import rennotor.navigator.impl.NavigatorProvider
import app.login.CallbackHub
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingsActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate before the EventBus registration, so onMessageEvent only runs once it
     * is set.
     */
    private lateinit var pushItem: SettingItemView
    lateinit var clearCacheItem: SettingItemView
    /**
     * Kept so onDestroy can dispose the cache-size query and its consumer is not called after the
     * activity is destroyed.
     */
    private var requestDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setBackgroundDrawable(null)
        toolbar?.setNavigationOnClickListener(SettingsBackClickListener(this))
        findViewById<View?>(R.id.tv_logout)?.setOnClickListener(this)
        findViewById<View?>(R.id.menu_account)?.setOnClickListener(this)
        pushItem = findViewById(R.id.menu_push)
        pushItem.setOnClickListener(this)
        // The preference defaults to false, so the push row stays hidden until the stored flag is
        // true; later PushEvents can still change it.
        if (AppPrefs.cache.getBoolean("is_enable_umeng_push", false)) {
            pushItem.visibility = View.VISIBLE
        } else {
            pushItem.visibility = View.GONE
        }
        findViewById<View?>(R.id.menu_permissions)?.setOnClickListener(this)
        findViewById<View?>(R.id.menu_about)?.setOnClickListener(this)
        findViewById<View?>(R.id.menu_feedback)?.setOnClickListener(this)
        findViewById<View?>(R.id.menu_constact)?.setOnClickListener(this)
        clearCacheItem = findViewById(R.id.menu_clear_cache)
        clearCacheItem.setOnClickListener(this)
        // Requires the loader from AppUtils to be an ImageLoadHelper, or the cast throws; query
        // errors go to SilentErrorConsumer instead of going unhandled.
        requestDisposable = (AppUtils.getImageLoader() as ImageLoadHelper).getCacheSizeAsync()
            .subscribe(CacheSizeConsumer(this), SilentErrorConsumer)
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Disposing first stops a pending cache-size result from arriving during teardown.
        requestDisposable?.dispose()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Every branch compares v?.id, so a null view matches none and only the tracking call at
        // the end runs.
        if (v?.id == R.id.tv_logout) {
            // Logout clears the callbacks, finishes this screen, then navigates to the home path
            // using this activity as context.
            CallbackHub.getInstance().clear()
            finish()
            (RennoTor.getNavigator() as NavigatorProvider).buildFromPath("/base/home").postcard.navigation(this)
        } else if (v?.id == R.id.menu_account) {
            val intent = Intent(this, AccountAndSecurityActivity::class.java)
            startActivity(intent)
        } else if (v?.id == R.id.menu_push) {
            // Opens push settings only when the checker reports push enabled; otherwise it calls
            // LoginHelper.login.
            if (PushStatusChecker(AppContextHolder.instance).isEnabled) {
                val intent = Intent(this, PushSettingsActivity::class.java)
                startActivity(intent)
            } else {
                LoginHelper.login(this)
            }
        } else if (v?.id == R.id.menu_permissions) {
            val intent = Intent(this, PermissionsSettingsActivity::class.java)
            startActivity(intent)
        } else if (v?.id == R.id.menu_clear_cache) {
            (AppUtils.getImageLoader() as ImageLoadHelper).clearDiskCacheAsync()
            (AppUtils.getImageLoader() as ImageLoadHelper).clearDiskCache()
            // ClearCacheRunnable runs on the clicked view's message queue 1000 ms after the clear
            // calls are issued.
            v.postDelayed(ClearCacheRunnable(this), 1000)
        } else if (v?.id == R.id.menu_feedback) {
            val intent = Intent(this, FeedbackActivity::class.java)
            startActivity(intent)
        } else if (v?.id == R.id.menu_about) {
            val intent = Intent(this, AboutActivity::class.java)
            startActivity(intent)
        } else if (v?.id == R.id.menu_constact) {
            ContactUsDialogFragment.newInstance().show(supportFragmentManager, "constact_us")
        }
        // Runs after every click, including ids that no branch above handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    // Shows or hides the push entry to follow the push switch
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PushEvent) {
        // A visible event shows a GONE row and returns; a hidden event hides a VISIBLE row; a row
        // in INVISIBLE state is left as it is for either event.
        if (event.isVisible) {
            if (pushItem!!.visibility == View.GONE) {
                pushItem!!.visibility = View.VISIBLE
                return
            }
        }
        if (!event.isVisible) {
            if (pushItem!!.visibility == View.VISIBLE) {
                pushItem!!.visibility = View.GONE
            }
        }
    }
}
