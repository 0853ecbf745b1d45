/*
 * Shows a checkbox whose box is drawn as a left compound drawable built from CheckBoxStyle and
 * CheckBoxUnableStyle enums, while the platform button drawable is always suppressed. The
 * constructor only reads the size and the two style ordinals from XML. The drawables are built by
 * refreshDrawables, which runs after inflation and after either style setter, so a checkbox
 * created in code shows nothing until one of those is called. refreshDrawables combines a coloured
 * icon for checked, a resource drawable for unchecked and a disabled drawable from
 * getUnableDrawable into one StateListDrawable.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatCheckBox
import com.privinia.client.zdamo.R
import com.geetest.onelogin.app.AppUtils.dpToPx
import com.geetest.onelogin.app.AppUtils.parseColor
import com.privinia.client.zdamo.icon.base.IconDrawable
import com.privinia.client.zdamo.model.CheckBoxStyle
import com.privinia.client.zdamo.model.CheckBoxUnableStyle

class DaMoCheckBox : AppCompatCheckBox {
    /**
     * 选中样式
     */
    private var checkBoxStyle: CheckBoxStyle? = null

    /**
     * 不可选状态样式
     */
    private var unableStyle: CheckBoxUnableStyle? = null

    /**
     * checkbox 大小 px
     */
    private var checkboxSize = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        gravity = Gravity.CENTER
        isClickable = true
        val ta = context.obtainStyledAttributes(attrs, R.styleable.DaMoCheckBox)
        checkboxSize = ta.getDimensionPixelSize(
            R.styleable.DaMoCheckBox_checkboxSize,
            dpToPx(19, context)
        )
        val idx = ta.getInt(R.styleable.DaMoCheckBox_checkboxShapeStyle, 0)
        val unableIdx = ta.getInt(R.styleable.DaMoCheckBox_checkboxUnableShapeStyle, 0)
        // Both indices default to 0, so a missing attribute selects the first enum constant rather
        // than failing; they are used as ordinals, so XML enum order must match.
        unableStyle = CheckBoxUnableStyle.values()[unableIdx]
        checkBoxStyle = CheckBoxStyle.values()[idx]
        ta.recycle()
    }

    /**
     * Rect or circle variants are chosen by whether the current style's enum name contains "rect",
     * case-insensitive. The red option tints a grey glyph set with the same two colours set in
     * refreshDrawables, each with a 0x4d alpha prefix. Any other value of unableStyle, including
     * null, yields null.
     */
    private fun getUnableDrawable(): Drawable? {
        if (unableStyle === CheckBoxUnableStyle.DaMoCheckBoxUnableStyleRed) {
            val style: CheckBoxStyle =
                if (checkBoxStyle!!.name.contains("rect", true)) {
                    CheckBoxStyle.DaMoCheckBoxStyleRectGrey
                } else {
                    CheckBoxStyle.DaMoCheckBoxStyleCircleGrey
                }

            val drawable = IconDrawable(
                context,
                style.glyphSet
            )
            drawable.setSize(checkboxSize)
            drawable.colors = intArrayOf(
                parseColor("#4dff724b"),
                parseColor("#4de62828")
            )
            drawable.invalidateSelf()
            return drawable
        } else if (unableStyle === CheckBoxUnableStyle.DaMoCheckBoxUnableStyleGrey) {
            return getResources().getDrawable(
                if (checkBoxStyle!!.name.contains("rect", true)) {
                    R.drawable.bg_checkbox_rect_grey_unable
                } else {
                    R.drawable.bg_checkbox_circle_grey_unable
                }
            )
        } else if (unableStyle === CheckBoxUnableStyle.DaMoCheckBoxUnableStyleWhite) {
            return getResources().getDrawable(
                if (checkBoxStyle!!.name.contains("rect", true)) {
                    R.drawable.bg_checkbox_rect_unable
                } else {
                    R.drawable.bg_checkbox_circle_unable
                }
            )
        }
        return null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        refreshDrawables()
    }

    /**
     * Any button drawable passed in, including one set from XML or by the superclass, is replaced
     * with null so only the compound drawable from refreshDrawables shows.
     */
    override fun setButtonDrawable(d: Drawable?) {
        super.setButtonDrawable(null as Drawable?)
    }

    fun setCheckBoxStyle(daMoCheckBoxStyle: CheckBoxStyle) {
        this.checkBoxStyle = daMoCheckBoxStyle
        refreshDrawables()
    }

    fun setCheckBoxUnableStyle(daMoCheckBoxUnableStyle: CheckBoxUnableStyle) {
        this.unableStyle = daMoCheckBoxUnableStyle
        refreshDrawables()
    }

    fun refreshDrawables() {
        // Entries are matched in order: checked and enabled first, then any enabled state as
        // unchecked, then the empty state set as the fallback for every disabled state, checked or
        // not.
        val stateListDrawable = StateListDrawable()
        //点击
        val states = intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled)
        val drawable = IconDrawable(
            context,
            checkBoxStyle!!.glyphSet
        )
        drawable.setSize(checkboxSize)
        drawable.colors = intArrayOf(
            parseColor("#ff724b"),
            parseColor("#e62828")
        )
        drawable.invalidateSelf()
        stateListDrawable.addState(states, drawable)

        //未点击
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_enabled),
            getResources().getDrawable(checkBoxStyle!!.drawableRes)
        )
        stateListDrawable.addState(intArrayOf(), getUnableDrawable())
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds must be set
        // to the checkbox size before the call or the drawable would not show at that size.
        stateListDrawable.setBounds(0, 0, checkboxSize, checkboxSize)
        //设置
        setCompoundDrawables(stateListDrawable, null, null, null)
    }
}
