package app.community.tag.detail

import app.refresh.widget.layout.core.api.LoadEvent
import app.refresh.widget.layout.core.listener.OnRefreshListener
import com.privinia.client.android.community.detail.TagDetailActivity

class TagDetailRefreshListener(private val activity: TagDetailActivity) : OnRefreshListener {
    override fun onRefresh(it: LoadEvent) {
        // Resets to page 1 first, so loadPage and later page counting start from the top.
        TagDetailActivity.setPage(activity, 1)
        TagDetailActivity.loadPage(activity, TagDetailActivity.getPage(activity))
    }
}
