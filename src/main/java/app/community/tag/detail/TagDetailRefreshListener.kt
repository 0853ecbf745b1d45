/*
 * On pull-to-refresh, resets TagDetailActivity to page 1 and reloads it, without showing the
 * progress dialog.
 */
package app.community.tag.detail

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.privinia.client.android.community.detail.TagDetailActivity

class TagDetailRefreshListener(private val activity: TagDetailActivity) : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        activity.page = 1
        activity.loadPage(activity.page)
    }
}
