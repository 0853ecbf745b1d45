/*
 * A SwitchCompat that always uses its own track and thumb drawables and no background. Each
 * constructor calls setView to apply them. Disabling the switch also forces it into the checked
 * state.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.privinia.client.zdamo.R

class DaMoSwitch : SwitchCompat {
    constructor(context: Context) : super(context) {
        setView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        setView()
    }

    /**
     * The two-argument constructor passes AppCompat's switchStyle as the default style attribute,
     * so theme switch styling still applies.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        androidx.appcompat.R.attr.switchStyle
    ) {
        setView()
    }

    override fun setButtonDrawable(drawable: Drawable?) {
        super.setButtonDrawable(null)
    }

    private fun setView() {
        background = null
        setTrackResource(R.drawable.bg_switch_track)
        setThumbResource(R.drawable.bg_switch_thumb_on)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabling sets isChecked to true, which fires any checked-change listener. Enabling
        // leaves the checked state as it is.
        if (!enabled) {
            isChecked = true
        }
    }


}
