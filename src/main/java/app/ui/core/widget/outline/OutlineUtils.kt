/*
 * Rounds a view's corners. It passes the radius through AppUtils.dpToPx, installs a
 * RoundRectOutlineProvider with that radius and turns on clipping to the outline.
 */
package app.ui.core.widget.outline

import android.os.Build
import android.view.View
import com.geetest.onelogin.app.AppUtils

object OutlineUtils {
    @JvmStatic
    fun setRoundCorners(child: View, radius: Float) {
        val px =  AppUtils.dpToPx(radius, child.context)
        child.outlineProvider = RoundRectOutlineProvider(1.0f, px)
        // Without clipToOutline the outline only shapes shadows, and the content is not clipped.
        child.clipToOutline = true
        child.invalidate()
    }

    @JvmStatic
    fun setRoundCornersWhenLaidOut(child: View, radius: Float) {
        val sdk = Build.VERSION.SDK_INT
        // With a zero width or height the provider would clamp the radius to 0, so the setup is
        // posted to run later on the view's message queue.
        if (child.width != 0 && child.height != 0) {
            val px =  AppUtils.dpToPx(radius, child.context)
            child.outlineProvider = RoundRectOutlineProvider(1.0f, px)
            child.clipToOutline = true
            child.invalidate()
        } else {
            // not laid out yet, apply once the view has been measured
            child.post { setRoundCorners(child, radius) }
        }
    }
}
