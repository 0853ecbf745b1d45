/*
 * Handles a failed user-home load: dismisses the progress dialog and both refresh indicators,
 * shows a full error page for the first page or a toast for later pages, then steps the page
 * number back.
 */
package app.mine.view

import android.view.View
import com.privinia.client.zdamo.model.PageState
import app.ui.ToastUtils
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.UserHomeActivity
import io.reactivex.functions.Consumer

class UserHomeErrorConsumer<T>(
    private val userHomeActivity: UserHomeActivity
) : Consumer<T> {

    override fun accept(throwable: T) {
        userHomeActivity.progressDialog.dismiss()
        userHomeActivity.refreshLayout.finishRefresh()
        userHomeActivity.refreshLayout.finishLoadMore()
        if (userHomeActivity.page == 1) {
            userHomeActivity.errorPage.applyStyle(
                PageState.NetError,
                false
            )
            userHomeActivity.errorPage.setVisibility(View.VISIBLE)
            userHomeActivity.recyclerView.setVisibility(View.GONE)
        } else {
            ToastUtils.showWarningToast(
                userHomeActivity,
                userHomeActivity.getString(R.string.toast_network_error)
            )
        }
        // Page 1 is never lowered; for example, a failure on page 3 shows a toast and leaves page
        // at 2.
        if (userHomeActivity.page > 1) {
            userHomeActivity.page =
                userHomeActivity.page - 1
        }
    }
}
