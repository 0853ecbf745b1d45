/*
 * Renders one page of a user's feed on the home screen. Every reply first stops the progress
 * dialog and both refresh animations. The page number captured at request time then decides
 * whether the results replace the list or are appended. A failed first page shows the
 * network-error view, while a failed later page only toasts.
 */
package app.mine.view

import android.view.View
import app.ui.ToastUtils
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.UserHomeActivity
import com.privinia.client.android.module_user.ui.beans.UserFeedBean
import com.privinia.client.zdamo.model.PageState
import io.reactivex.functions.Consumer

class UserFeedConsumer<T>(private val activity: UserHomeActivity, private val page: Int) : Consumer<T> {

    override fun accept(t: T & Any) {
        val bean = t as UserFeedBean
        // These calls come before the early return, so no spinner is left running on failure.
        activity.progressDialog.dismiss()
        activity.refreshLayout.finishRefresh()
        activity.refreshLayout.finishLoadMore()
        // On failure the activity's counter steps back, so if load-more moved it to 3 and the load
        // failed, it returns to 2 and the next load-more asks for 3 again. Page 1 is never
        // decremented.
        if (!bean.isSuccess || bean.data == null) {
            // This checks the page captured when the request was made, not activity.page, which
            // the listeners may have changed since.
            if (page == 1) {
                activity.errorPage.applyStyle(PageState.NetError, false)
                activity.errorPage.visibility = View.VISIBLE
                activity.recyclerView.visibility = View.GONE
            } else {
                ToastUtils.showWarningToast(activity, bean.error_msg)
            }
            // step back from the page that failed to load
            if (activity.page > 1) activity.page--
            return
        }
        // publishTime is stored for every successful page, even when its list is empty.
        activity.publishTime = bean.data!!.publishTime
        if (page == 1) {
            // A null list and an empty list are both treated as empty.
            if (bean.data!!.list == null || bean.data!!.list!!.isEmpty()) {
                activity.errorPage.applyStyle(PageState.Empty, false)
                activity.errorPage.visibility = View.VISIBLE
                activity.recyclerView.visibility = View.GONE
            } else {
                activity.errorPage.visibility = View.GONE
                activity.recyclerView.visibility = View.VISIBLE
                activity.adapter.setData(bean.data!!.list!!)
            }
        } else {
            if (bean.data!!.list == null || bean.data!!.list!!.isEmpty()) {
                app.util2.ToastUtils.showToast(
                    activity,
                    activity.getString(R.string.no_more),
                    14f
                )
                // Tells the refresh layout that no more data exists, which stops further load-more
                // triggers.
                activity.refreshLayout.setNoMoreData(true)
            } else {
                activity.adapter.addData(bean.data!!.list!!)
            }
        }
    }
}
