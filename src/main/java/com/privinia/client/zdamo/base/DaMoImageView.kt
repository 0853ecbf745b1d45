/*
 * An AppCompatImageView that can show a glyph icon, drawn by IconDrawable, in place of a bitmap.
 * In XML, a non-empty iconFont attribute builds the icon, and a non-zero iconColor tints it. In
 * code, setIcon replaces the drawable, while setIconColor recolours whatever IconDrawable is
 * already set.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.privinia.client.zdamo.R
import com.privinia.client.zdamo.icon.base.IconDrawable
import app.ui.core.widget.icon.font.IconGlyphSet

class DaMoImageView : AppCompatImageView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DaMoImageView)
        val font = typedArray.getString(R.styleable.DaMoImageView_iconFont)
        // A colour of 0 counts as "no colour given". As a result, fully transparent black cannot
        // be applied from XML.
        val iconColor = typedArray.getColor(R.styleable.DaMoImageView_iconColor, 0)

        typedArray.recycle()

        // If iconFont is missing or empty, no drawable is set here. The normal src attribute
        // handled by the superclass stays in effect.
        if (!TextUtils.isEmpty(font)) {
            val iconDrawable = IconDrawable(context, font!!)
            if (iconColor != 0) {
                iconDrawable.setColor(iconColor)
            }
            super.setImageDrawable(iconDrawable)
        }
    }


    /**
     * This does nothing when the colour is null or the current drawable is not an IconDrawable,
     * for example after a plain setImageDrawable call.
     */
    fun setIconColor(iconColor: Int?) {
        if (iconColor != null && drawable is IconDrawable) {
            val iconFontDrawable = drawable as IconDrawable
            iconFontDrawable.setColor(iconColor)
        }
    }


    /**
     * A new IconDrawable is created on every call. A null colour leaves the drawable's default
     * colour in place.
     */
    fun setIcon(icon: IconGlyphSet, iconColor: Int?) {
        val iconDrawable = IconDrawable(context, icon)
        if (iconColor != null) {
            iconDrawable.setColor(iconColor)
        }
        super.setImageDrawable(iconDrawable)
    }

}
