/*
 * Text view that centres its text and its left and right icons by setting equal horizontal padding
 * after each layout, with minPaddingHorizontal as the lowest value. setText requests a new layout
 * so the padding follows the text.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.util.AttributeSet

open class IconCenterTextView : DaMoTextView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    var minPaddingHorizontal = 0

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        centerContentPadding()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        requestLayout()
    }

    open fun centerContentPadding() {
        val drawables = getCompoundDrawables()
        // For example, width 300, text 100px, a 40px left icon and 10px drawable padding give
        // content 150 and padding 75 on each side.
        val contentWidth: Float = (
            getPaint().measureText(getText().toString())
                + (if (drawables[0] != null) drawables[0].getIntrinsicWidth() else 0) + (if (drawables[2] != null) drawables[2].getIntrinsicWidth() else 0)
                + (if (drawables[0] != null) getCompoundDrawablePadding() else 0) + (if (drawables[2] != null) getCompoundDrawablePadding() else 0)
            )
        var center = ((width - contentWidth) / 2).toInt()
        if (center < minPaddingHorizontal) {
            center = minPaddingHorizontal
        }
        // A non-positive result leaves the existing padding unchanged.
        if (center > 0) {
            setPadding(center, getPaddingTop(), center, getPaddingBottom())
        }
    }
}
