package app.mine.view

import android.view.View
import app.core.module.common.state.PageState
import app.ui.ToastUtils
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.UserHomeActivity
import io.reactivex.functions.Consumer

/**
 * Error handler for user home loading, for both the first page and load-more.
 */
class UserHomeErrorConsumer<T>(
    private val userHomeActivity: UserHomeActivity
) : Consumer<T> {

    override fun accept(throwable: T) {
        UserHomeActivity.dismissProgress(userHomeActivity)
        // Both refresh and load-more indicators are stopped, whichever one was running.
        UserHomeActivity.getRefreshLayout(userHomeActivity).finishRefresh()
        UserHomeActivity.getRefreshLayout(userHomeActivity).finishLoadMore()
        // A failure on the first page replaces the list with the error page; later pages only show
        // a toast.
        if (UserHomeActivity.getPage(userHomeActivity) == 1) {
            UserHomeActivity.getErrorPage(userHomeActivity).show(
                PageState.ErrorPageNetworkWithoutButton,
                false
            )
            UserHomeActivity.getErrorPage(userHomeActivity).setVisibility(View.VISIBLE)
            UserHomeActivity.getRecyclerView(userHomeActivity).setVisibility(View.GONE)
        } else {
            ToastUtils.showWarningToast(
                userHomeActivity,
                userHomeActivity.getString(R.string.toast_network_error)
            )
        }
        // Undoes the page increment for the failed load so the same page is requested again; page
        // 1 is never decremented.
        if (UserHomeActivity.getPage(userHomeActivity) > 1) {
            UserHomeActivity.setPage(
                userHomeActivity,
                UserHomeActivity.getPage(userHomeActivity) - 1
            )
        }
    }
}
