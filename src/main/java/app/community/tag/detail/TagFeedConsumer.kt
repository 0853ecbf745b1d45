/*
 * Applies a tag feed page result to TagDetailActivity. It first clears the progress and both
 * refresh animations, then branches on success and on whether page is 1. A first page either fills
 * the list or shows the empty or network-error view. A later page appends its items or shows a
 * toast. On failure, page is moved back so that the next increment from PageIncrementListener asks
 * for the same page again.
 */
package app.community.tag.detail

import android.view.View
import app.util2.ToastUtils
import com.privinia.client.zdamo.model.PageState
import app.ui.ToastUtils as AppToast
import com.privinia.client.android.community.R
import com.privinia.client.android.community.detail.TagDetailActivity
import com.privinia.client.android.community.detail.bean.TagFeedBean
import io.reactivex.functions.Consumer

class TagFeedConsumer<T>(
    private val activity: TagDetailActivity,
) : Consumer<T> {

    override fun accept(it: T) {
        // Only TagFeedBean values are accepted; any other T fails this cast.
        val bean = it as TagFeedBean
        activity.dismissProgress()
        // Both animations are finished because the result does not say whether a refresh or a
        // load-more started it.
        activity.refreshLayout.finishRefresh()
        activity.refreshLayout.finishLoadMore()
        if (bean.isSuccess) {
            if (activity.page == 1) {
                if (bean.data == null || bean.data.isEmpty()) {
                    activity.errorPage.applyStyle(PageState.Empty, false)
                    activity.errorPage.visibility = View.VISIBLE
                    activity.recyclerView.visibility = View.GONE
                } else {
                    activity.errorPage.visibility = View.GONE
                    activity.recyclerView.visibility = View.VISIBLE
                    activity.adapter.setData(bean.data)
                    // loadPage turned load-more off while the page was pending.
                    activity.refreshLayout.setEnableLoadMore(true)
                }
            } else {
                if (bean.data == null || bean.data.isEmpty()) {
                    // An empty later page keeps page at its new value and shows the no-more toast.
                    activity.refreshLayout.setEnableLoadMore(true)
                    ToastUtils.showToast(
                        activity,
                        activity.getString(R.string.no_more),
                        14f
                    )
                } else {
                    activity.adapter.addData(bean.data)
                    activity.refreshLayout.setEnableLoadMore(true)
                }
            }
        } else {
            if (activity.page == 1) {
                activity.errorPage.applyStyle(PageState.NetError, false)
                activity.errorPage.visibility = View.VISIBLE
                activity.recyclerView.visibility = View.GONE
            } else {
                AppToast.showWarningToast(activity, bean.error_msg)
            }
            // Page 1 is never stepped back: a failed page 4 sets page to 3, and a failed page 1
            // stays at 1.
            if (activity.page > 1) {
                activity.page = activity.page - 1
            }
        }
    }
}
