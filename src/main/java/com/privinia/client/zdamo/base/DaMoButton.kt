/*
 * Provides a bold, single-line, centred button whose look comes from two enums read from required
 * XML attributes: ButtonBackgroundStyle for fill, stroke, gradient and text colours, and
 * DimensionStyle for corner radius, height, text and icon size and horizontal padding. The
 * dimension style has to be stored before the background is built, because the background
 * drawables take their corner radius from it. When autoAdaptPadding is on, applyDimensionStyle
 * sets a minimum horizontal padding and centerContentPadding later widens it so that text and
 * compound drawables sit centred. createBackgroundDrawable turns the style values into a
 * GradientDrawable, and stateful styles pair a full-alpha copy with a half-alpha copy for the
 * disabled state.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.core.graphics.ColorUtils
import com.privinia.client.zdamo.R
import com.geetest.onelogin.app.AppUtils.dpToPx
import com.geetest.onelogin.app.AppUtils.getColor
import com.geetest.onelogin.app.AppUtils.getColors
import design.system.widget.base.style.ButtonBackgroundStyle
import design.system.widget.base.style.DimensionStyle

class DaMoButton : IconCenterTextView {
    /**
     * 尺寸样式
     */
    private lateinit var dimensionStyle: DimensionStyle

    /**
     * 是否根据长度动态适配padding
     */
    private var autoAdaptPadding = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    ) {
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setSingleLine(true)
        setEllipsize(TextUtils.TruncateAt.END)
        // Keeps a drawable padding given in XML and only falls back to 3 dp when none was set.
        if (compoundDrawablePadding == 0) {
            compoundDrawablePadding = dpToPx(3, context)
        }
        gravity = Gravity.CENTER
        val ta = context.obtainStyledAttributes(attrs, R.styleable.DaMoButton)
        val backgroundIdx = ta.getInt(R.styleable.DaMoButton_buttonBackgroundStyle, -1)
        val dimensionIdx = ta.getInt(R.styleable.DaMoButton_buttonDimensionStyle, -1)
        autoAdaptPadding = ta.getBoolean(R.styleable.DaMoButton_autoAdaptPadding, true)
        ta.recycle()
        if (backgroundIdx < 0) {
            throw RuntimeException("需要设置自定义属性 backgroundStyle")
        }
        if (dimensionIdx < 0) {
            throw RuntimeException("需要设置自定义属性 dimensionStyle")
        }
        // Both attribute values are used as enum ordinals, so the XML enum order must match the
        // Kotlin enums.
        dimensionStyle = DimensionStyle.values()[dimensionIdx]
        setBackgroundWithEnum(ButtonBackgroundStyle.values()[backgroundIdx])
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        applyDimensionStyle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        // A parent-given exact height such as a fixed dp value wins; wrap_content and
        // match_parent-under-wrap get the style height instead.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec =
                MeasureSpec.makeMeasureSpec(
                    dpToPx(
                        dimensionStyle.height,
                        context
                    ), MeasureSpec.EXACTLY
                )
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * 设置按钮背景
     */
    fun setBackgroundWithEnum(buttonBackgroundStyle: ButtonBackgroundStyle) {
        val corner = dimensionStyle.cornerRadius.toFloat()
        val colors: IntArray = getColors(buttonBackgroundStyle.gradientColors, context)
        val orientation = buttonBackgroundStyle.orientation
        val strokeWidth: Int = buttonBackgroundStyle.strokeWidth
        val strokeColor: Int = getColor(buttonBackgroundStyle.strokeColor, context)
        val fillColor: Int = getColor(buttonBackgroundStyle.fillColor, context)
        val drawableUnable = createBackgroundDrawable(
            corner,
            null,
            colors,
            orientation,
            strokeWidth,
            strokeColor,
            fillColor,
            255
        )
        // A StateListDrawable picks the first entry that matches, so the enabled entry goes first
        // and the empty state set, which matches any state, goes last as the disabled fallback.
        if (buttonBackgroundStyle.stateful) {
            //可点击
            val stateListDrawable = StateListDrawable()
            stateListDrawable.addState(intArrayOf(android.R.attr.state_enabled), drawableUnable)
            //不可点击
            val drawableUnable = createBackgroundDrawable(
                corner,
                null,
                colors,
                orientation,
                strokeWidth,
                strokeColor,
                fillColor,
                128
            )
            stateListDrawable.addState(intArrayOf(), drawableUnable)
            background = stateListDrawable
        } else {
            // Non-stateful styles always end up disabled: both this call and the one below pass
            // false.
            background = drawableUnable
            setEnabled(false)
        }

        //text
        val textColor = getColor(buttonBackgroundStyle.textColor, context)
        if (buttonBackgroundStyle.stateful) {
            // The disabled text colour is the same colour with its alpha set to 128, about half
            // opacity, to match the 128-alpha disabled background.
            val colorStateList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                intArrayOf(textColor, ColorUtils.setAlphaComponent(
                    textColor,
                    128
                )
                )
            )
            setTextColor(colorStateList)
        } else {
            setTextColor(textColor)
        }
        setEnabled(buttonBackgroundStyle.stateful)
    }

    /**
     * 设置按钮尺寸样式
     */
    fun setDimensionStyleWithEnum(dimensionDimensionStyle: DimensionStyle) {
        this.dimensionStyle = dimensionDimensionStyle
        applyDimensionStyle()
        val background = getBackground()
        // Only a plain GradientDrawable background, the non-stateful case, has its radius updated
        // here; a StateListDrawable background keeps the radius it was built with.
        if (background is GradientDrawable) {
            background.cornerRadius = dpToPx(dimensionStyle.cornerRadius.toFloat(), context)
        }
        //修改大小
        requestLayout()
    }

    /**
     * 应用尺寸样式
     */
    fun applyDimensionStyle() {
        iconSize = dpToPx(dimensionStyle.iconSize, context)
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, dimensionStyle.textSize.toFloat())
        if (autoAdaptPadding) {
            val padding = dpToPx(dimensionStyle.horizontalPadding, context)
            // minPaddingHorizontal becomes the lower bound that centerContentPadding clamps to.
            minPaddingHorizontal = padding
            setPadding(padding, getPaddingTop(), padding, getPaddingBottom())
        }
    }

    /**
     * Pads both sides equally so the text plus compound drawables sit in the middle. Example:
     * width 300 px, text 100 px, left drawable 40 px, right drawable 20 px, drawable padding 9 px
     * gives colorWidth 40, drawableRight 9+20+9=38, padding (300-100-40-38)/2 = 61.
     */
    override fun centerContentPadding() {
        if (!autoAdaptPadding) {
            return
        }
        val compoundDrawables = getCompoundDrawables()
        //文字宽度
        val textWidth: Float = getPaint().measureText(getText().toString())
        //color view 宽+padding
        var colorWidth = 0
        //右侧 图片宽+padding
        var drawableRight = 0
        if (compoundDrawables[0] != null) {
            //有左颜色view
            colorWidth += compoundDrawables[0].intrinsicWidth
            // The gap after the left drawable is counted in drawableRight, so colorWidth holds
            // only the left drawable's own width.
            drawableRight += getCompoundDrawablePadding()
        }
        if (compoundDrawables[2] != null) {
            //有右图片
            drawableRight += compoundDrawables[2].intrinsicWidth
            drawableRight += getCompoundDrawablePadding()
        }
        //宽度 = 中心文字 + A(元素宽+padding) + B(文字+图片 宽+padding)
        //间距 = (控件-宽度) / 2
        var padding = ((getWidth() - textWidth - colorWidth - drawableRight) / 2).toInt()
        // Narrow buttons or long text can make the computed value small or negative; it never goes
        // below the dimension style's padding.
        if (padding < minPaddingHorizontal) {
            padding = minPaddingHorizontal
        }
        if (padding > 0) {
            setPadding(padding, getPaddingTop(), padding, getPaddingBottom())
        }
    }

    fun isCenterDrawEnabled(): Boolean {
        return false
    }

    /**
     * @param solidColors 渐变色
     * @param solidOrientation 渐变类型
     */
    fun createBackgroundDrawable(
        cornerRadius: Float,
        cornerRadii: FloatArray?,
        solidColors: IntArray?,
        solidOrientation: GradientDrawable.Orientation?,
        strokeWidth: Int,
        strokesColor: Int,
        solidColor: Int,
        alpha: Int
    ): Drawable {
        // Radii are given in dp and converted to px here; strokeWidth is passed through unchanged
        // as pixels.
        val gradient = GradientDrawable()

        if (cornerRadius > 0) {
            gradient.cornerRadius = dpToPx(cornerRadius, context)
        }
        // Per-corner radii are applied after the uniform radius, so when both are given the
        // per-corner values take effect.
        if (cornerRadii != null) {
            val newCornerRadii = FloatArray(cornerRadii.size)
            for (i in cornerRadii.indices) {
                newCornerRadii[i] = dpToPx(cornerRadii[i], context)
            }
            gradient.cornerRadii = newCornerRadii
        }

        gradient.setOrientation(solidOrientation)
        gradient.setAlpha(alpha)

        if (solidColors != null) {
            gradient.colors = solidColors
        }

        // A colour value of 0 is treated as unset, so a fully transparent fill or stroke cannot be
        // requested. A non-zero fill replaces the gradient colours, because
        // GradientDrawable.setColor switches to a single solid colour.
        if (solidColor != 0) {
            gradient.setColor(solidColor)
        }

        if (strokeWidth > 0 && strokesColor != 0) {
            gradient.setStroke(strokeWidth, strokesColor)
        }
        return gradient
    }
}
