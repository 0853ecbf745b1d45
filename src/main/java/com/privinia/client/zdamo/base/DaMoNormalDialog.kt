/*
 * A centred dialog with a title, subtitle, optional custom content and optional footer. Callers
 * set the public fields first, and inflateContent reads them once to show, hide and fill the
 * matching views. Subclasses change the layout through getImplLayoutId. They can add content by
 * setting customContentView before calling super.inflateContent, or by overriding
 * refreshContentView.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.privinia.client.zdamo.R
import com.privinia.client.zdamo.model.DialogButtonInfo
import com.privinia.core.zzalert.dialog.core.CenterDialogView
import app.dialog.view.popup.DialogParams

open class DaMoNormalDialog(context: Context) : CenterDialogView(context) {

    /**
     * These fields are read only in inflateContent. Changing them afterwards has no effect until
     * refreshFooter or refreshContentView is called, and the title and subtitle are not refreshed
     * at all.
     */
    var title: CharSequence? = ""
    var subTitle: CharSequence? = ""
    var description: CharSequence? = ""
    var customContentView: View? = null
    var footerView: View? = null
    var subTitleAlign = Gravity.CENTER
    var showCloseButton = true

    // Button info is not supported by this dialog: reads give null, writes are ignored
    var rightButtonInfo: DialogButtonInfo?
        get() = null
        set(value) {}
    var leftButtonInfo: DialogButtonInfo?
        get() = null
        set(value) {}

    init {
        // Each dialog gets fresh params with animation turned off.
        params = DialogParams(context)
        params.animated = false
    }

    override fun getImplLayoutId(): Int = R.layout.layout_normal_dialog

    override fun inflateContent() {
        super.inflateContent()

        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val tvSubTitle = findViewById<TextView>(R.id.tvSubTitle)
        val leftButton = findViewById<View>(R.id.leftButton)
        val rightButton = findViewById<View>(R.id.rightButton)
        // LinkMovementMethod makes ClickableSpans in a subtitle respond to taps. The transparent
        // highlight removes the tint that would otherwise flash on the tapped link.
        tvSubTitle.movementMethod = LinkMovementMethod.getInstance()
        tvSubTitle.highlightColor = Color.TRANSPARENT
        updateBackground()

        // Both layout buttons are always hidden, consistent with the button-info properties above
        // ignoring writes.
        leftButton.visibility = View.GONE
        rightButton.visibility = View.GONE


        if (title.isNullOrEmpty()) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        }

        if (subTitle.isNullOrEmpty()) {
            tvSubTitle.visibility = View.GONE
        } else {
            tvSubTitle.visibility = View.VISIBLE
            tvSubTitle.text = subTitle
            tvSubTitle.gravity = subTitleAlign
        }

        // A non-empty description builds a TextView footer that replaces any footerView the caller
        // set.
        if (!description.isNullOrEmpty()) {
            footerView = LayoutInflater.from(context)
                .inflate(R.layout.layout_damodialog_description, findViewById(R.id.footerContainer), false)
                .apply {
                    (this as TextView).text = description
                }
            refreshFooter()
        }
        refreshFooter()


        // This runs after the subtitle is set up, so a non-null customContentView can hide the
        // subtitle shown just above.
        refreshContentView()

        // closeButton comes from the superclass, and this field alone decides its visibility.
        closeButton.visibility = if (showCloseButton) View.VISIBLE else View.GONE

    }

    /**
     * The container is cleared before adding, so calling this again does not stack footers. The
     * footer is sized wrap_content in both directions.
     */
    fun refreshFooter() {
        if (footerView != null) {
            findViewById<LinearLayout>(R.id.footerContainer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.footerContainer).removeAllViews()
            findViewById<LinearLayout>(R.id.footerContainer).addView(
                footerView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        } else {
            findViewById<LinearLayout>(R.id.footerContainer).visibility = View.GONE
        }
    }

    /**
     * When custom content is present it takes the subtitle's place, and tvSubTitle is hidden. Any
     * earlier content in the container is replaced.
     */
    open fun refreshContentView() {
        if (customContentView != null) {
            findViewById<LinearLayout>(R.id.contentViewContainer).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvSubTitle).visibility = View.GONE
            findViewById<LinearLayout>(R.id.contentViewContainer).removeAllViews()
            findViewById<LinearLayout>(R.id.contentViewContainer).addView(customContentView)
        } else {
            findViewById<LinearLayout>(R.id.contentViewContainer).visibility = View.GONE
        }
    }
}
