/*
 * Text view that adds named icon drawables on any side, an optional fixed line height and a helper
 * for a shaped GradientDrawable background. Line height comes from a multiple of the text size or
 * a pixel size. While either is positive, non-empty text passes through setCustomText, which spans
 * it with FixedLineHeightSpan.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.privinia.client.zdamo.icon.base.IconDrawable
import com.privinia.client.zdamo.R
import com.geetest.onelogin.app.AppUtils

@Suppress("MemberVisibilityCanBePrivate")
open class DaMoTextView : AppCompatTextView {
    constructor(ctx: Context, attrs: AttributeSet?, defStyle: Int) : super(ctx, attrs, defStyle) {
        val rect = Rect()
        val rect2 = Rect()
        includeFontPadding = false
        ellipsize = TextUtils.TruncateAt.END
        val a = ctx.obtainStyledAttributes(attrs, R.styleable.DaMoTextView)
        iconLeft = a.getString(R.styleable.DaMoTextView_iconLeft)
        iconRight = a.getString(R.styleable.DaMoTextView_iconRight)
        iconTop = a.getString(R.styleable.DaMoTextView_iconTop)
        iconBottom = a.getString(R.styleable.DaMoTextView_iconBottom)
        iconSize = a.getDimension(R.styleable.DaMoTextView_iconSize, AppUtils.dpToPxFloat(20f, ctx))
            .toInt()
        lineHeightMult = a.getFloat(R.styleable.DaMoTextView_lineHeightMult, 0f)
        lineHeightSize = a.getDimensionPixelSize(R.styleable.DaMoTextView_lineHeightSize, 0)
        val a2 = ctx.obtainStyledAttributes(attrs, R.styleable.DaMoImageView)
        iconColor = a2.getColor(R.styleable.DaMoImageView_iconColor, Color.BLACK)
        a2.recycle()
        a.recycle()
        // The multiplier wins over an explicit size: textSize 42px with mult 1.5 gives 63. With
        // neither set and the default enabled, 42 × 1.2 gives 50.
        if (lineHeightMult > 0f) {
            lineHeightSize = (textSize * lineHeightMult).toInt()
        } else if (lineHeightSize <= 0 && shouldApplyDefaultLineHeight()) {
            lineHeightSize = (textSize * 1.2f).toInt()//默认1.2f
        }
        // The superclass constructor sets the XML text before these fields are read, while setText
        // still sees zero line height, so the text is spanned again here.
        if ((lineHeightMult > 0f || lineHeightSize > 0) && !text.isNullOrEmpty()) {
            setCustomText(text)
        }
    }

    /**
     * Called from the constructor before subclass fields are initialised, so an override can only
     * return constant values.
     */
    open fun shouldApplyDefaultLineHeight(): Boolean {
        return true
    }

    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)

    constructor(ctx: Context) : this(ctx, null)

    var iconColor: Int = Color.BLACK

    var iconSize = 0

    var iconLeft: String? = null

    var iconRight: String? = null

    var iconTop: String? = null

    var iconBottom: String? = null

    // 行间距占文字大小的倍数
    private var lineHeightMult = 0f

    // 行间距大小（px）
    private var lineHeightSize = 0;


    /**
     * Returns null for a null or empty name, which leaves that side empty. Colour and size are
     * read at call time, so later changes need another setIconDrawables call.
     */
    fun createIconDrawable(name: String?): IconDrawable? {
        var iconDrawable: IconDrawable? = null
        if (!TextUtils.isEmpty(name)) {
            iconDrawable = IconDrawable(context, name!!)
            iconDrawable!!.setColor(iconColor)
            iconDrawable!!.setSize(iconSize)
        }
        return iconDrawable
    }

    open fun setIconDrawables(
        left: String?, top: String?,
        right: String?, bottom: String?
    ) {
        iconLeft = left
        iconRight = right
        iconTop = top
        iconBottom = bottom
        // Placement is relative: the left icon goes on the start side and the right icon on the
        // end side.
        setCompoundDrawablesRelative(
            createIconDrawable(left), createIconDrawable(top),
            createIconDrawable(right), createIconDrawable(bottom)
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs after the XML attributes and subclass constructors, so values such as a subclass
        // iconSize are already in effect.
        setIconDrawables(iconLeft, iconTop, iconRight, iconBottom)
    }

    override fun getLineHeight(): Int {
        return if (lineHeightSize > 0) lineHeightSize else super.getLineHeight()
    }

    class FixedLineHeightSpan(private val lineHeight: Int) : LineHeightSpan {
        override fun chooseHeight(
            text: CharSequence,
            start: Int, end: Int, spanstartv: Int, v: Int,
            fm: Paint.FontMetricsInt
        ) {
            // For example, ascent -40, descent 10 and lineHeight 60 give descent 5 + 30 - 20 = 15
            // and ascent -45. That adds 5px on each side and keeps the midpoint at -15; metrics
            // with no height are left unchanged.
            val originHeight = fm.descent - fm.ascent
            if (originHeight <= 0) {
                return
            }
            // Keep the glyphs vertically centred within the fixed line height
            fm.descent = (fm.descent / 2.0f + lineHeight / 2.0f + fm.ascent / 2).toInt()
            fm.ascent = fm.descent - lineHeight
        }
    }


    private fun setCustomText(text: CharSequence?) {
        try {
            if (text.isNullOrEmpty()) {
                super.setText(text, BufferType.NORMAL)
                return
            }
            // An existing Spannable gets the span attached in place; other text is copied into a
            // SpannableStringBuilder.
            val spannable = text as? Spannable ?: SpannableStringBuilder(text)

            spannable.setSpan(
                FixedLineHeightSpan(lineHeightSize),
                0, text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            super.setText(spannable, BufferType.NORMAL)
        } catch (e: Exception) {
            super.setText(text, BufferType.NORMAL)
        }
    }

    fun setLineHeightSize(lineHeightSize: Int) {
        if(lineHeightSize > 0){
            this.lineHeightSize = lineHeightSize
            // Keeps the multiplier in step with the new size, e.g. 63px at textSize 42px gives
            // 1.5. Non-positive sizes are ignored.
            this.lineHeightMult = lineHeightSize / textSize
            setCustomText(text)
        }

    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // On the spanned path the requested buffer type is dropped and BufferType.NORMAL is used.
        if (lineHeightMult > 0f || lineHeightSize > 0) {
            if (!text.isNullOrEmpty()) {
                setCustomText(text)
            } else {
                super.setText(text, type)
            }
        } else {
            super.setText(text, type)
        }
    }

    fun setBackgroundShape(
        cornerRadius: Float = 0f,
        cornerRadii: FloatArray? = null,
        colors: IntArray? = null,
        orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TL_BR,
        strokeWidth: Int = 0,
        @ColorInt strokeColor: Int = 0,
        @ColorInt fillColor: Int = 0,
        alpha: Int = 255
    ) {
        val gradient = GradientDrawable()
        // Radii are given in dp; cornerRadii, when present, replaces the single radius.
        if (cornerRadius > 0f) {
            gradient.cornerRadius = AppUtils.dpToPxFloat(cornerRadius, context)
        }
        if (cornerRadii != null) {
            val count = cornerRadii.size
            val radii = FloatArray(count)
            for (i in cornerRadii.indices) {
                radii[i] = AppUtils.dpToPxFloat(cornerRadii[i], context)
            }
            gradient.cornerRadii = radii
        }
        gradient.orientation = orientation
        gradient.alpha = alpha
        if (colors != null) {
            gradient.colors = colors
        }
        // A fill colour of 0 sets nothing. A non-zero fill replaces any gradient colours with a
        // solid colour.
        if (fillColor != 0) {
            gradient.setColor(fillColor)
        }
        // The stroke needs a positive width and a non-zero colour; strokeWidth is used as pixels,
        // not converted from dp.
        if (strokeWidth > 0 && strokeColor != 0) {
            gradient.setStroke(strokeWidth, strokeColor)
        }
        background = gradient
    }
}
