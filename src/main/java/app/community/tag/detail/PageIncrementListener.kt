package app.community.tag.detail

import app.widget.refresh.layout.api.event.LoadEvent
import app.widget.refresh.layout.api.listener.OnClearTopicListener
import com.privinia.client.android.community.detail.TagDetailActivity

class PageIncrementListener(
    private val activity: TagDetailActivity
) : OnClearTopicListener {

    /**
     * The page number is advanced before loading so that the feed consumer sees the new page; it
     * steps back on failure.
     */
    override fun onLoadMore(loadEvent: LoadEvent) {
        activity.page = activity.page + 1
        activity.loadPage(activity.page)
    }
}
