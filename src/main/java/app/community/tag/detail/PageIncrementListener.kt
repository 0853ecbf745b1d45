/*
 * Each load-more gesture adds one to the activity's page and loads that page; TagFeedConsumer
 * steps the page back if the load fails.
 */
package app.community.tag.detail

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.privinia.client.android.community.detail.TagDetailActivity

class PageIncrementListener(
    private val activity: TagDetailActivity
) : OnLoadMoreListener {

    override fun onLoadMore(loadEvent: RefreshLayout) {
        activity.page = activity.page + 1
        activity.loadPage(activity.page)
    }
}
