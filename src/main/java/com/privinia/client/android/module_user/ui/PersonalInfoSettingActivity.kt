/*
 * Lets the signed-in user see and change their avatar and nickname. onCreate wires the avatar row
 * and nickname item to onClick and fills them once through bindUserInfo from the user info held by
 * LoginHelper. The avatar row starts a picker presenter through LoginHelper.login, and the
 * nickname item opens a web page. onResume asks LoginHelper to refresh the user, handing it a
 * runnable built on this activity.
 */
package com.privinia.client.android.module_user.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.imageview.ShapeableImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.views.SettingItemView
import com.privinia.zzkit.bean.RouterParams
import app.data.api.RedirectRouter
import app.core.user.login.LoginHelper
import lib.common.base.image.ImageLoader
import app.mine.view.PersonalInfoUpdateRunnable
import app.mine.view.NoOpStringCallback
import app.mine.view.PersonalInfoBackClickListener
import avatar.upload.AvatarPickerPresenter
import avatar.upload.ShowAvatarDialogTask
import base.ui.activity.HostActivity

class PersonalInfoSettingActivity : HostActivity(), View.OnClickListener {

    private lateinit var avatarView: ShapeableImageView
    private lateinit var nicknameItem: SettingItemView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_info_settings)
        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setBackgroundDrawable(null)
        toolbar?.setNavigationOnClickListener(PersonalInfoBackClickListener(this))

        val avatarContainer = findViewById<View>(R.id.v_container_avatar)
        avatarContainer?.setOnClickListener(this)
        avatarView = findViewById(R.id.iv_user_avatar)
        nicknameItem = findViewById(R.id.menu_nickname)
        nicknameItem.setOnClickListener(this)

        bindUserInfo()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (R.id.v_container_avatar == v?.id) {
            val tokenConsumer = NoOpStringCallback
            val presenter = AvatarPickerPresenter(this, tokenConsumer)
            // The avatar dialog task is passed to LoginHelper.login rather than shown directly,
            // with the presenter's activity as the context.
            LoginHelper.login(presenter.activity, ShowAvatarDialogTask(presenter))
        } else if (R.id.menu_nickname == v?.id) {
            // The router gets a fresh RouterParams with nothing set on it.
            val params = RouterParams()
            RedirectRouter
                .withParams(params)
                .openWebPage(
                    this,
                    "https://m.service.example/h5/setup/nickname"
                )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onResume() {
        super.onResume()
        LoginHelper.refresh(PersonalInfoUpdateRunnable(this))
    }

    /**
     * Public, so it can be called from outside this class to rebind the views. Each call reads
     * LoginHelper.getUserInfo again; when that is null, the nickname subtitle and avatar source
     * are both null. The same placeholder drawable is given for both image slots.
     */
    fun bindUserInfo() {
        nicknameItem.setSubTitle(LoginHelper.getUserInfo()?.nickname)
        val placeholder = R.drawable.loading_avatar_default
        ImageLoader.loadImage(
            avatarView,
            LoginHelper.getUserInfo()?.avatar,
            placeholder,
            placeholder
        )
    }

}
