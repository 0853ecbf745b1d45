/*
 * Shows whether camera and storage access are granted and sends the user to the system settings
 * screen to change them. onResume reads the current grants into the two switches, and every switch
 * or row click opens this app's details screen. Because the switches are refilled on each resume,
 * changes made in system settings show up when the user comes back.
 */
package com.privinia.client.android.module_user.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.mine.view.PermissionsBackClickListener
import app.permission.util.PermissionGroups
import app.permission.util.PermissionUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.module_user.R

class PermissionsSettingsActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var cameraSwitch: SwitchCompat
    private lateinit var storageSwitch: SwitchCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permissions_settings)
        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setBackgroundDrawable(null)
        toolbar?.setNavigationOnClickListener(PermissionsBackClickListener(this))

        cameraSwitch = findViewById(R.id.switch_camera)
        cameraSwitch.setOnClickListener(this)
        storageSwitch = findViewById(R.id.switch_storage)
        storageSwitch.setOnClickListener(this)
        findViewById<View>(R.id.v_container_camera)?.setOnClickListener(this)
        findViewById<View>(R.id.v_container_storage)?.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Reading again on each resume overwrites the flip a switch makes on its own when tapped,
        // so the switches mirror the real grants. Storage is checked as a permission group, camera
        // as a single permission.
        storageSwitch.isChecked = PermissionUtil.areGroupsGranted(this, PermissionGroups.STORAGE)
        cameraSwitch.isChecked = PermissionUtil.isGranted(this, Manifest.permission.CAMERA)
    }

    // Every row opens the system app-details screen, where permissions are changed.
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // The package: URI names this app, so the settings screen opens on its own entry.
        val data = Uri.parse("package:$packageName")
        startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", data))
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
