/*
 * A LinearLayout panel for error and empty states, with an image, a text view and an action
 * button. On construction it inflates its layout and reads two XML attributes, a PageState index
 * and a showButton flag. It then calls applyStyle, which sets the image, text, line limit and
 * button from that state. The state applied is kept, so a button click passes it to
 * onErrorPageButtonClick.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.privinia.client.zdamo.R
import com.privinia.client.zdamo.model.ErrorPageActionListener
import com.privinia.client.zdamo.model.PageState

class DaMoErrorPage : LinearLayout, View.OnClickListener {

    private val errorImage: ImageView
    private val errorText: DaMoTextView
    private val errorButton: DaMoButton

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        inflate(context, R.layout.layout_damoerrorpage, this)

        errorImage = findViewById(R.id.errorImage)
        errorText = findViewById(R.id.errorText)
        errorButton = findViewById(R.id.errorButton)
        errorButton.setOnClickListener(this)

        // The style attribute is an ordinal into PageState.values(), and it defaults to 0, the
        // first state. An index outside the enum's range throws when the view is inflated.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DaMoErrorPage)
        val i = typedArray.getInt(R.styleable.DaMoErrorPage_errorPageBackgroundStyle, 0)
        val showButton = typedArray.getBoolean(R.styleable.DaMoErrorPage_showButton, false)
        val daMoErrorPageBackgroundStyles = PageState.values()
        val daMoErrorPageBackgroundStyle = daMoErrorPageBackgroundStyles[i]
        applyStyle(daMoErrorPageBackgroundStyle, showButton)
        typedArray.recycle()
    }
    /**
     * The constructor always calls applyStyle, so this field is set before any click can happen.
     * It changes only when applyStyle is called again.
     */
    var daMoErrorPageBackgroundStyle: PageState? = null
        private set
    var onErrorPageButtonClick: ErrorPageActionListener? = null

    override fun onClick(v: View?) {
        // The listener receives the state currently applied, not the state from XML. If nobody has
        // set a listener, the click does nothing.
        onErrorPageButtonClick?.onAction(daMoErrorPageBackgroundStyle!!)
    }

    /**
     * setText replaces only the text. A later applyStyle call overwrites it with the state's own
     * text.
     */
    fun setText(text: String) {
        errorText.text = text
    }

    fun applyStyle(backgroundStyle: PageState, showButton: Boolean) {
        daMoErrorPageBackgroundStyle = backgroundStyle
        // The button is shown when the state leaves hideButton false or the caller passes showButton;
        // it is hidden only when hideButton is true and showButton is false.
        if (backgroundStyle.hideButton && !showButton) {
            errorButton.visibility = GONE
        }else{
            errorButton.visibility = VISIBLE
            errorButton.text = backgroundStyle.buttonText
        }
        errorImage.setBackgroundResource(backgroundStyle.backgroundRes)
        errorText.maxLines = backgroundStyle.maxLines
        errorText.text = backgroundStyle.text
    }



}
