/*
 * Shows a single-line, centred badge whose colours, text size, padding and size all come from a
 * BadgeBackgroundStyle enum chosen by the required XML attribute badgeBackgroundStyle. The
 * constructor reads that attribute and passes the style to setBackgroundWithEnum, which stores it,
 * restyles the text and swaps the background. onMeasure then reads the same stored style to force
 * the height and pick the width, so the style must be set before the first layout pass.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.privinia.client.zdamo.R
import com.geetest.onelogin.app.AppUtils.dpToPx
import com.geetest.onelogin.app.AppUtils.getColor
import design.system.widget.base.style.BadgeBackgroundStyle

class DaMoBadge : AppCompatTextView {

    /**
     * Null only until the constructor applies the XML style; onMeasure and updateTextStyle
     * dereference it with !!.
     */
    private var badgeStyle: BadgeBackgroundStyle? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    ) {}

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setSingleLine(true)
        setEllipsize(TextUtils.TruncateAt.END)
        setGravity(Gravity.CENTER)
        includeFontPadding = false
        val ta = context.obtainStyledAttributes(attrs, R.styleable.DaMoBadge)
        // The attribute value is used as an ordinal into BadgeBackgroundStyle.values(), so the XML
        // enum order must match the Kotlin enum order; -1 marks a missing attribute.
        val idx = ta.getInt(R.styleable.DaMoBadge_badgeBackgroundStyle, -1)
        ta.recycle()
        if (idx < 0) {
            throw RuntimeException("需要设置自定义属性 badgeBackgroundStyle")
        }
        setBackgroundWithEnum(BadgeBackgroundStyle.values()[idx])
        updateTextStyle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        val badgeStyle = this.badgeStyle!!
        //high
        heightMeasureSpec =
            MeasureSpec.makeMeasureSpec(dpToPx(badgeStyle.height, context), MeasureSpec.EXACTLY)
        //width
        widthMeasureSpec = if (badgeStyle.width <= 0) {
            badgeStyle.measureWidth(context, widthMeasureSpec, getText().trim().length)
        } else {
            MeasureSpec.makeMeasureSpec(dpToPx(badgeStyle.width, context), MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setBackgroundWithEnum(daMoBadgeBackgroundStyle: BadgeBackgroundStyle) {
        // The identity check skips redundant work on repeated calls; in the constructor the field
        // is still null, so the first call always goes through.
        if (badgeStyle === daMoBadgeBackgroundStyle) {
            return
        }
        badgeStyle = daMoBadgeBackgroundStyle
        updateTextStyle()
        //背景
        setBackgroundResource(daMoBadgeBackgroundStyle.backgroundRes)
        // For content-sized styles the minimum width equals the height, so a short label still
        // gives at least a square badge, e.g. height 16 dp gives min width 16 dp.
        if (daMoBadgeBackgroundStyle.width < 0) {
            setMinWidth(dpToPx(daMoBadgeBackgroundStyle.height, context))
        }
        //修改大小
        requestLayout()
    }

    /**
     * 修改文本-样式
     */
    fun updateTextStyle() {
        val badgeStyle = this.badgeStyle!!
        //字体颜色
        setTextColor(getColor(badgeStyle.textColor, context))
        //字体大小
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, badgeStyle.textSize.toFloat())
        //padding
        val padding = dpToPx(badgeStyle.horizontalPadding, context)
        // BadgeText and zero padding leave whatever padding the view already has, because
        // setPadding is skipped for them.
        if (this.badgeStyle !== BadgeBackgroundStyle.BadgeText && padding > 0) {
            setPadding(padding, 0, padding, 0)
        }
    }
}
