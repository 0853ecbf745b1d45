/*
 * Reacts to app-bar offset changes on the user home screen: toggles pull-to-refresh, swaps tvTitle
 * for groupUser and recolours tvHeader at 90% of a collapse threshold, and fades clTitle with
 * progress.
 */
package app.mine.view

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.UserHomeActivity

class UserHomeAppBarListener(
    private val userHomeActivity: UserHomeActivity,
    private val statusBarHeight: Int
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Refresh is enabled exactly when isPageEmpty returns true for the total scroll range and
        // current offset.
        userHomeActivity.refreshLayout.setEnableRefresh(
            userHomeActivity.isPageEmpty(
                appBarLayout.totalScrollRange,
                verticalOffset
            )
        )
        // 过度临界点
        val initialAlphaOffset: Int =
            userHomeActivity.toolbarLayout.measuredHeight - userHomeActivity.clToolbar.measuredHeight - statusBarHeight
        // verticalOffset is 0 when expanded and grows negative while collapsing, so negating it
        // gives the scrolled distance.
        val currentVerticalOffset = (-verticalOffset).toFloat()
        // 要设置透明度的百分比
        val progress = currentVerticalOffset / initialAlphaOffset
        // 当progress 大于等于0.9时候
        if (progress >= 0.90) {
            userHomeActivity.tvTitle.setVisibility(View.GONE)
            userHomeActivity.groupUser.setVisibility(View.VISIBLE)
            userHomeActivity.tvHeader.setBackgroundColor(userHomeActivity.resources
                .getColor(R.color.white))
        } else {
            userHomeActivity.tvTitle.setVisibility(View.VISIBLE)
            userHomeActivity.groupUser.setVisibility(View.GONE)
            userHomeActivity.tvHeader.setBackgroundColor(userHomeActivity.resources
                .getColor(android.R.color.transparent))

        }
        //根据AppBarLayout的滑动偏移量比例progress设置控件的透明度
        userHomeActivity.clTitle.setAlpha(1 - progress)

    }
}
