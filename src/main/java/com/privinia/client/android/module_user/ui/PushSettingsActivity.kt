/*
 * Shows one switch for push notifications, loads its current state from the server and saves
 * changes the user makes. onCreate registers the switch listener and fetches the push setting,
 * whose result and error consumers receive this activity. onCheckedChanged posts the new setting
 * together with the device id and the stored push token. Both kinds of request join one composite,
 * which onDestroy clears.
 */
package com.privinia.client.android.module_user.ui

import android.os.Bundle
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.core.user.login.LoginHelper
import app.data.api.ApiClient
import app.mine.view.PushSettingsBackClickListener
import app.mine.view.PushSettingsConsumer
import app.mine.view.PushSettingsErrorConsumer
import app.mine.view.PushSettingsResultConsumer
import app.mine.view.PushSettingsErrorConsumer2
import app.cache.AppPrefs
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.module_user.R
import com.privinia.zzkit.bean.PushSettingsBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PushSettingsActivity : AppCompatActivity(), CompoundButton.OnCheckedChangeListener {

    /**
     * Not private, so it can be reached from outside this class.
     */
    lateinit var pushSwitch: SwitchCompat
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_settings)
        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setBackgroundDrawable(null)
        toolbar?.setNavigationOnClickListener(PushSettingsBackClickListener(this))

        pushSwitch = findViewById(R.id.switch_push)
        pushSwitch.setOnCheckedChangeListener(this)

        // The load posts no parameters and runs on an IO thread, with results delivered on the
        // main thread.
        val disposable = ApiClient.getInstance()
            .requestPost(
                "https://api.service.example/v1/cms/push/userinfo",
                null,
                PushSettingsBean::class.java
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(PushSettingsResultConsumer(this), PushSettingsErrorConsumer(this))
        disposables.add(disposable)
    }

    @SensorsDataInstrumented
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only toggles made by the user are sent to the server.
        if (!buttonView!!.isPressed) {
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            return
        }
        // Example: turning the switch on sends is_push "1" and turning it off sends "0"; a push
        // token that was never stored goes up as an empty string.
        val params = mapOf(
            "device" to LoginHelper.getDeviceId(this),
            "device_type" to "android",
            "is_push" to if (isChecked) "1" else "0",
            "umengtoken" to AppPrefs.cache.getString("UMENG_PUSH_DEVICE_TOKEN", "")
        )
        val disposable = ApiClient.getInstance()
            .requestPost(
                "https://api.service.example/v1/cms/client/update_set",
                params,
                PushSettingsBean::class.java
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                PushSettingsConsumer(this),
                PushSettingsErrorConsumer2(this)
            )
        disposables.add(disposable)
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear cancels the load and any save still running, while the composite can still accept
        // new requests.
        disposables.clear()
    }
}
