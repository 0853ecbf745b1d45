/*
 * Pull-to-refresh handler that resets the page counter to 1 and reloads, so UserFeedConsumer
 * replaces the list instead of appending to it.
 */
package app.mine.view

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.privinia.client.android.module_user.ui.UserHomeActivity

class UserHomeRefreshListener(private val activity: UserHomeActivity) : OnRefreshListener {

    override fun onRefresh(it: RefreshLayout) {
        activity.page = 1
        activity.loadFeed(activity.page)
    }
}
