/*
 * When the popup it listens to is dismissed, resets ivTriangle to the filled down-triangle icon.
 */
package app.community.tag.detail

import android.widget.PopupWindow
import app.ui.core.widget.icon.IconFont
import com.privinia.client.android.community.detail.TagDetailActivity

class TagDetailPopupDismissListener(val activity: TagDetailActivity) : PopupWindow.OnDismissListener {
    //弹窗关闭 恢复下三角图标
    override fun onDismiss() {
        activity.ivTriangle.setIcon(IconFont.IconTriangleDownFill, 0x999999)
    }
}
