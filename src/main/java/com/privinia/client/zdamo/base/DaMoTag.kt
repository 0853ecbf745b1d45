/*
 * Single-line tag label styled by a DaMoTagBackgroundStyle. The constructor reads an enum index
 * from XML. setBackgroundWithEnum turns that style into a shaped background, text colour and size,
 * and horizontal padding. onMeasure reads the stored style to fix the height, so a style is
 * applied in the constructor before any measure.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import com.privinia.client.zdamo.R
import com.geetest.onelogin.app.AppUtils
import app.ui.core.widget.tag.DaMoTagBackgroundStyle

class DaMoTag : DaMoTextView {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.END
        compoundDrawablePadding = AppUtils.dpToPx(3, context)
        gravity = Gravity.CENTER_VERTICAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.DaMoTag)
        // The attribute is an ordinal into DaMoTagBackgroundStyle.values(), defaulting to the
        // first entry.
        val styleType = a.getInt(R.styleable.DaMoTag_tagBackgroundStyle, 0)
        a.recycle()
        setBackgroundWithEnum(DaMoTagBackgroundStyle.values()[styleType])
        // Set after the parent constructor, overriding any XML iconSize, so icons built later in
        // onFinishInflate are 18dp.
        iconSize = AppUtils.dpToPx(18, context)
    }

    /**
     * Returning false stops the parent constructor from adding its default 1.2× line height when
     * no line height attribute is given.
     */
    override fun shouldApplyDefaultLineHeight(): Boolean {
        return false
    }

    private var backgroundStyle: DaMoTagBackgroundStyle? = null

    fun setBackgroundWithEnum(daMoTagBackgroundStyle: DaMoTagBackgroundStyle) {
        if (daMoTagBackgroundStyle == backgroundStyle) {
            return
        }
        val ctx = context
        setBackgroundShape(
            daMoTagBackgroundStyle.cornerRadius, daMoTagBackgroundStyle.cornerRadii,
            AppUtils.getColors(daMoTagBackgroundStyle.colors, ctx),
            daMoTagBackgroundStyle.orientation, daMoTagBackgroundStyle.strokeWidth,
            AppUtils.getColor(daMoTagBackgroundStyle.strokeColor, ctx),
            AppUtils.getColor(daMoTagBackgroundStyle.fillColor, ctx)
        )
        setTextColor(AppUtils.getColor(daMoTagBackgroundStyle.textColor, ctx))
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, daMoTagBackgroundStyle.textSize)
        setPadding(
            AppUtils.dpToPx(daMoTagBackgroundStyle.paddingLeft, ctx), paddingTop,
            AppUtils.dpToPx(daMoTagBackgroundStyle.paddingRight, ctx), paddingBottom
        )
        backgroundStyle = daMoTagBackgroundStyle
        // A new layout is needed because onMeasure reads the stored style.
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The style's width value, converted from dp, becomes an exact height spec, and the
        // incoming height spec is ignored.
        val width: Int = backgroundStyle!!.width
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(AppUtils.dpToPx(width, context), View.MeasureSpec.EXACTLY)
        )
    }
}
