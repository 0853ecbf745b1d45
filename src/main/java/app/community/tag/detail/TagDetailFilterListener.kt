package app.community.tag.detail

import com.privinia.client.android.community.detail.TagDetailActivity
import com.privinia.client.android.community.detail.popup.FilterPopupWindow

/**
 * Applies the sort picked in the popup: its title shows in the bar and the feed reloads from
 * page 1 with the progress dialog up.
 */
class TagDetailFilterListener(val activity: TagDetailActivity) : FilterPopupWindow.FilterCallback {
    override fun onFilter(position: Int) {
        val filter = activity.filterList[position]
        activity.sort = filter.param
        activity.tvFilter.text = filter.title
        activity.page = 1
        activity.showProgress()
        activity.loadPage(activity.page)
    }
}
