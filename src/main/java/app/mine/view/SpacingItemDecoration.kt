/*
 * In a vertical LinearLayoutManager list, gives every item 12dp of side padding and a 12dp gap
 * above each item except the first. Other layouts get no offsets.
 */
package app.mine.view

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
        state: RecyclerView.State
    ) {
        (view.layoutParams as RecyclerView.LayoutParams).getViewLayoutPosition()
        // Offsets start at zero, so horizontal lists, non-linear managers or a missing adapter get
        // no spacing.
        outRect.set(0, 0, 0, 0)
        val lm = parent.layoutManager
        if (lm is LinearLayoutManager && parent.adapter != null) {
            val layoutmanage = lm as LinearLayoutManager
            val orientation: Int = layoutmanage.getOrientation()
            if (orientation == RecyclerView.VERTICAL) {
                // Values are converted from dp using the list's context, so the spacing scales
                // with screen density.
                outRect.right = DeviceUtils.dpToPx(parent.context, 12f)
                outRect.left = DeviceUtils.dpToPx(parent.context, 12f)
                // every item except the first gets a top gap
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = DeviceUtils.dpToPx(parent.context, 12f)
                }
            }
        }
    }

}
