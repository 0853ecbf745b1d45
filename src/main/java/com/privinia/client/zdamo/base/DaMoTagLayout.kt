/*
 * Horizontal row that positions its visible children itself. It places them left to right from the
 * left padding, top-aligned to the top padding, and leaves out any child that would not fit within
 * the view's width. The gap between placed children is itemSpacing, which the constructor sets to
 * 6dp.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.geetest.onelogin.app.AppUtils
import androidx.core.view.MarginLayoutParamsCompat

class DaMoTagLayout : LinearLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(
        context,
        attrs,
        0
    )

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = HORIZONTAL
        itemSpacing = AppUtils.dpToPx(6, context)
    }

    var itemSpacing = 0

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) {
            return
        }
        var left = paddingLeft
        val childCount = childCount
        var i = 0
        while (i < childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) {
                i++
                continue
            }
            var marginStart = 0
            var marginEnd = 0
            val layoutParams = child.layoutParams
            if (layoutParams is MarginLayoutParams) {
                val marginLayoutParams: MarginLayoutParams = layoutParams
                marginStart = MarginLayoutParamsCompat.getMarginStart(marginLayoutParams)
                marginEnd = MarginLayoutParamsCompat.getMarginEnd(marginLayoutParams)
            }
            // Children that no longer fit in the row are skipped
            if (left + marginStart + marginEnd + child.measuredWidth < width) {
                child.layout(
                    left + marginStart,
                    paddingTop,
                    left + marginStart + child.measuredWidth,
                    paddingTop + child.measuredHeight
                )
                // Moves past both margins plus itemSpacing; for example, left 10, a 50 wide child
                // and spacing 18 move left to 78.
                left = left + marginStart + marginEnd + child.measuredWidth + itemSpacing
            }
            i++
        }
    }
}
