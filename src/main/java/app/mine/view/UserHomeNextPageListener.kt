/*
 * Load-more handler that moves the home screen's page counter forward by one and loads that page.
 * UserFeedConsumer steps the counter back if the load fails.
 */
package app.mine.view

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.privinia.client.android.module_user.ui.UserHomeActivity

class UserHomeNextPageListener(private val activity: UserHomeActivity) : OnLoadMoreListener {

    override fun onLoadMore(it: RefreshLayout) {
        activity.page += 1
        activity.loadFeed(activity.page)
    }
}
