/*
 * Spaces the items of a vertical LinearLayoutManager list, with 12 dp on the left and right and 9
 * dp above every item except the first.
 */
package app.community.tag.detail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DeviceUtils

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val position = layoutParams.viewLayoutPosition

        // Offsets are reset first, so horizontal or non-linear layouts, and lists without an
        // adapter, get no spacing at all.
        outRect.set(0, 0, 0, 0)
        val layoutManager = parent.layoutManager
        if (layoutManager is LinearLayoutManager && parent.adapter != null) {
            if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
                outRect.right = DeviceUtils.dpToPx(parent.context, 12f)
                outRect.left = DeviceUtils.dpToPx(parent.context, 12f)
                // The item at adapter position 0 gets no top gap, so the list starts flush with
                // its top.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = DeviceUtils.dpToPx(parent.context, 9f)
                }
            }
        }
    }
}
