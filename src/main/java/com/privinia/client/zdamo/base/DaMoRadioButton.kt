/*
 * A radio button that draws its mark as a left compound drawable built from checkbox styles. The
 * constructor reads the shape style, the disabled style and the size from the DaMoCheckBox
 * attributes. onFinishInflate then builds a StateListDrawable. A checked and enabled button gets a
 * gradient glyph, an enabled one gets the shape's drawable, and any other state gets the
 * style-specific disabled drawable. setButtonDrawable is overridden so the platform's standard
 * radio mark is never drawn.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatRadioButton
import com.geetest.onelogin.app.AppUtils
import com.privinia.client.zdamo.R
import com.privinia.client.zdamo.icon.base.IconDrawable
import com.privinia.client.zdamo.model.CheckBoxStyle
import com.privinia.client.zdamo.model.CheckBoxUnableStyle

/**
 * A radio button drawn with the checkbox styles.
 */
class DaMoRadioButton : AppCompatRadioButton {
    /**
     * This is the pixel size of the mark. It defaults to 19dp when the attribute is absent.
     */
    var checkboxSize = 0
    /**
     * Both lateinit styles are assigned in the constructor. Enum ordinals come from XML, and an
     * ordinal outside the enum's range throws during inflation.
     */
    lateinit var unableStyle: CheckBoxUnableStyle
    lateinit var shapeStyle: CheckBoxStyle

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    ) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        gravity = Gravity.CENTER
        isClickable = true
        val ta = context.obtainStyledAttributes(attrs, R.styleable.DaMoCheckBox)
        val i = ta.getInt(R.styleable.DaMoCheckBox_checkboxShapeStyle, 0)
        checkboxSize = ta.getDimensionPixelSize(
            R.styleable.DaMoCheckBox_checkboxSize,
            AppUtils.dpToPx(19, context)
        )
        val i1 = ta.getInt(R.styleable.DaMoCheckBox_checkboxUnableShapeStyle, 0)
        unableStyle = CheckBoxUnableStyle.values()[i1]
        shapeStyle = CheckBoxStyle.values()[i]
        ta.recycle()
    }

    private fun getUnableDrawable(): Drawable? {
        // The rect or circle family is chosen by whether the style's name contains "rect",
        // ignoring case. For red, the grey glyph of that family is drawn with the same two colours
        // as the checked state but at lower alpha.
        if (unableStyle == CheckBoxUnableStyle.DaMoCheckBoxUnableStyleRed) {
            val style =
                if (shapeStyle.name.contains("rect", true)) CheckBoxStyle.DaMoCheckBoxStyleRectGrey else CheckBoxStyle.DaMoCheckBoxStyleCircleGrey
            val unableDrawable = IconDrawable(context, style.glyphSet)
            unableDrawable.setSize(checkboxSize)
            unableDrawable.colors = intArrayOf(
                AppUtils.parseColor("#4dff724b"),
                AppUtils.parseColor("#4de62828")
            )
            unableDrawable.invalidateSelf()
            return unableDrawable
        } else if (unableStyle == CheckBoxUnableStyle.DaMoCheckBoxUnableStyleGrey) {
            val drawableRes =
                if (shapeStyle.name.contains("rect", true)) R.drawable.bg_checkbox_rect_grey_unable else R.drawable.bg_checkbox_circle_grey_unable
            return resources.getDrawable(drawableRes)
        } else if (unableStyle == CheckBoxUnableStyle.DaMoCheckBoxUnableStyleWhite) {
            val drawableRes =
                if (shapeStyle.name.contains("rect", true)) R.drawable.bg_checkbox_rect_unable else R.drawable.bg_checkbox_circle_unable
            return resources.getDrawable(drawableRes)
        }
        // Styles other than the three handled here give null, so that state draws no mark.
        return null
    }

    /**
     * This runs only when the view is inflated from XML. A button built in code never gets the
     * state-list mark. A StateListDrawable uses the first state that matches, so the order below
     * matters. The empty state array comes last and acts as the fallback for disabled buttons.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val checkableStateList = StateListDrawable()
        val press_best_best =
            intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled)
        val checkedDrawable = IconDrawable(context, shapeStyle.glyphSet)
        checkedDrawable.setSize(checkboxSize)
        checkedDrawable.colors = intArrayOf(
            AppUtils.parseColor("#ff724b"),
            AppUtils.parseColor("#e62828")
        )
        checkedDrawable.invalidateSelf()
        checkableStateList.addState(press_best_best, checkedDrawable)
        checkableStateList.addState(
            intArrayOf(android.R.attr.state_enabled),
            resources.getDrawable(shapeStyle.drawableRes)
        )
        checkableStateList.addState(IntArray(0), getUnableDrawable())
        // setCompoundDrawables uses the drawable's existing bounds, so they must be set here.
        // Without them the mark would have zero size.
        checkableStateList.setBounds(0, 0, checkboxSize, checkboxSize)
        setCompoundDrawables(checkableStateList, null, null, null)
    }

    /**
     * Whatever drawable is passed, null is stored. This keeps the default radio circle from
     * appearing next to the compound-drawable mark.
     */
    override fun setButtonDrawable(drawable: Drawable?) {
        super.setButtonDrawable(null)
    }
}
