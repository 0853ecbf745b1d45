/*
 * Reacts to app bar scrolling on TagDetailActivity. Pull-to-refresh is switched on or off by
 * isSecondZero of the scroll range and current offset. The collapsed fraction shows or hides the
 * bar title and fades the header.
 */
package app.community.tag.detail

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.privinia.client.android.community.detail.TagDetailActivity

class TagDetailOffsetListener(
    private val activity: TagDetailActivity,
    private val statusBarHeight: Int
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        activity.refreshLayout.setEnableRefresh(activity.isSecondZero(appBarLayout.getTotalScrollRange(), i))
        // i is zero or negative while collapsing, so -i is divided by the collapsible height
        // (toolbar layout minus toolbar minus status bar). For example, -160 over 200 gives 0.8,
        // which shows tvTitle and sets clTitle alpha to 0.2.
        val f = (-i).toFloat() / (activity.toolbarLayout.measuredHeight - activity.clToolbar.measuredHeight - statusBarHeight).toFloat()
        if (f >= 0.8) {
            activity.tvTitle.setVisibility(View.VISIBLE)
        } else {
            activity.tvTitle.setVisibility(View.GONE)
        }
        activity.clTitle.setAlpha(1 - f)
    }
}
