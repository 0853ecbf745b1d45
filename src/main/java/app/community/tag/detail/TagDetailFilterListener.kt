package app.community.tag.detail

import com.privinia.client.android.community.detail.TagDetailActivity
import com.privinia.client.android.community.detail.popup.FilterPopupWindow

/**
 * Adds no behaviour of its own to FilterPopupWindow.FilterCallback.
 */
class TagDetailFilterListener(val activity: TagDetailActivity) : FilterPopupWindow.FilterCallback {

}
