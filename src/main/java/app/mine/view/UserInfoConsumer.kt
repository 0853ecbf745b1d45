package app.mine.view

import app.core.lib.image.ImageLoader
import com.privinia.client.android.module_user.ui.UserHomeActivity
import com.privinia.client.android.module_user.ui.beans.UserInfoBean
import io.reactivex.functions.Consumer

class UserInfoConsumer<T>(
    private val userHomeActivity: UserHomeActivity
) : Consumer<T> {

    /**
     * Nothing is updated on failure or missing data, so the previous name and avatar stay.
     */
    override fun accept(backBean: T) {
        val response = backBean as UserInfoBean
        val userInfoBean = response.data
        if (response.isSuccess && userInfoBean != null) {
            // The same nickname and avatar go to both the collapsed and expanded header views.
            UserHomeActivity.getTvName(userHomeActivity).setText(userInfoBean.nickname)
            UserHomeActivity.getTvBigName(userHomeActivity).setText(userInfoBean.nickname)
            ImageLoader.loadImage(UserHomeActivity.getIvAvatar(userHomeActivity), userInfoBean.avatar)
            ImageLoader.loadImage(UserHomeActivity.getIvBigAvatar(userHomeActivity), userInfoBean.avatar)
        }
    }
}
