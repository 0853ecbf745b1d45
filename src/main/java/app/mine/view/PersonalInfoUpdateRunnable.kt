/*
 * Runnable that, when run, makes the personal-info screen bind its user data to the views again.
 */
package app.mine.view

import com.privinia.client.android.module_user.ui.PersonalInfoSettingActivity

class PersonalInfoUpdateRunnable(private val activity: PersonalInfoSettingActivity) : Runnable {
    override fun run() {
        activity.bindUserInfo()
    }
}
