/*
 * Handles a failed page load for TagDetailActivity. It dismisses the progress dialog and ends both
 * the refresh and load-more animations. A failure on page 1 swaps the list for a full-page network
 * error, while a later page only shows a warning toast.
 */
package app.community.tag.detail

import android.view.View
import com.privinia.client.zdamo.model.PageState
import app.ui.ToastUtils
import com.privinia.client.android.community.R
import com.privinia.client.android.community.detail.TagDetailActivity
import io.reactivex.functions.Consumer

class TagDetailErrorConsumer<T>(private val activity: TagDetailActivity) : Consumer<Throwable?> {
    override fun accept(it: Throwable?) {
        activity.dismissProgress()
        activity.refreshLayout.finishRefresh()
        activity.refreshLayout.finishLoadMore()
        // Only the first page replaces the content, so items already shown from earlier pages stay
        // visible.
        if (activity.page == 1) {
            activity.errorPage.applyStyle(PageState.NetError, false)
            activity.errorPage.setVisibility(View.VISIBLE)
            activity.recyclerView.setVisibility(View.GONE)
        } else {
            ToastUtils.showWarningToast(activity, activity.getString(R.string.toast_network_error))
        }
        // Page 3 failing sets page back to 2, while page 1 stays 1, so page never drops below 1.
        if (activity.page > 1) {
            activity.page = activity.page - 1
        }
    }
}
