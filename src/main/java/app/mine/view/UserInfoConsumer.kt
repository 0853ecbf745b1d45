/*
 * Fills the user home header from a user-info response: both name views get the nickname and both
 * avatar views load the avatar.
 */
package app.mine.view

import lib.common.base.image.ImageLoader
import com.privinia.client.android.module_user.ui.UserHomeActivity
import com.privinia.client.android.module_user.ui.beans.UserInfoBean
import io.reactivex.functions.Consumer

class UserInfoConsumer<T>(
    private val userHomeActivity: UserHomeActivity
) : Consumer<T> {

    override fun accept(backBean: T) {
        val response = backBean as UserInfoBean
        val userInfoBean = response.data
        // An unsuccessful response or missing data changes nothing, leaving the previously shown
        // name and avatar in place.
        if (response.isSuccess && userInfoBean != null) {
            userHomeActivity.tvName.setText(userInfoBean.nickname)
            userHomeActivity.tvBigName.setText(userInfoBean.nickname)
            ImageLoader.loadImage(userHomeActivity.ivAvatar, userInfoBean.avatar)
            ImageLoader.loadImage(userHomeActivity.ivBigAvatar, userInfoBean.avatar)
        }
    }
}
