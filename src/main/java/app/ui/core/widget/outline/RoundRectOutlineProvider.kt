/*
 * Gives a view a rounded-rectangle outline with a fixed alpha. The rectangle covers the
 * background's bounds, or the whole view when there is no background. The radius is clamped to
 * half the view's shorter side.
 */
package app.ui.core.widget.outline

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

class RoundRectOutlineProvider(
    @JvmField val alpha: Float,
    @JvmField val cornerRadius: Float,
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val h = view.height
        val w = view.width

        val bounds = view.background?.bounds ?: Rect(0, 0, w, h)

        outline.alpha = alpha
        // For a 100x40 view with a radius of 30, 60 is more than 40, so the radius becomes 20. The
        // clamp uses the view size even when the bounds come from the background.
        val minDimension = if (w > h) h else w

        // the radius never exceeds half of the shorter side
        val radius: Float = if (cornerRadius * 2 > minDimension.toFloat()) {
            (minDimension.toFloat()) / 2
        } else cornerRadius

        outline.setRoundRect(bounds, radius)
    }
}
