package app.community.tag.detail

import android.view.View
import app.core.module.widget.page.PageState
import app.ui.ToastUtils
import com.privinia.client.android.community.R
import com.privinia.client.android.community.detail.TagDetailActivity
import io.reactivex.functions.Consumer

class TagDetailErrorConsumer<T>(private val activity: TagDetailActivity) : Consumer<Throwable?> {
    override fun accept(it: Throwable?) {
        // Stops both refresh and load-more, whichever gesture started the request.
        TagDetailActivity.dismissProgress(activity)
        TagDetailActivity.getRefreshLayout(activity).finishRefresh()
        TagDetailActivity.getRefreshLayout(activity).finishLoadMore()
        // A failed first page replaces the list with the error page; later pages only toast.
        if (TagDetailActivity.getPage(activity) == 1) {
            TagDetailActivity.getErrorPage(activity).setState(PageState.ErrorPageNetworkWithoutButton, false)
            TagDetailActivity.getErrorPage(activity).setVisibility(View.VISIBLE)
            TagDetailActivity.getRecyclerView(activity).setVisibility(View.GONE)
        } else {
            ToastUtils.showWarningToast(activity, activity.getString(R.string.toast_network_error))
        }
        // Steps the page counter back by one after a failure; it never drops below 1.
        if (TagDetailActivity.getPage(activity) > 1) {
            TagDetailActivity.setPage(activity, TagDetailActivity.getPage(activity) - 1)
        }
    }
}
