/*
 * A dialog that puts a header icon above the normal dialog content, and can also show a gold
 * amount. In inflateContent it may install a gold view as customContentView, then lets the base
 * dialog build its layout. After that it loads the icon into headerIcon with Glide, using iconUrl
 * when it is non-null and iconDrawableRes otherwise.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.bumptech.glide.Glide
import com.privinia.client.zdamo.R

class DaMoIconDialog(context: Context) : DaMoNormalDialog(context) {

    var iconUrl: String? = null
    /**
     * This defaults to 0 rather than null. When iconUrl is null, 0 is what Glide receives.
     */
    var iconDrawableRes: Int? = 0
    var goldStr: String? = null

    override fun getImplLayoutId(): Int = R.layout.layout_icon_dialog

    private fun getGoldContent(): View {
        val customContentView = LayoutInflater.from(
            context
        ).inflate(R.layout.layout_icon_dialog_gold, null).apply {
            val tvGold = findViewById<TextView>(R.id.tvGold)
            tvGold.text = goldStr
        }
        return customContentView
    }

    override fun inflateContent() {
        // The gold view must be in place before super.inflateContent(), because the base method
        // calls refreshContentView to show it. Passing null or "" leaves any customContentView the
        // caller set unchanged.
        if (goldStr.isNullOrEmpty().not()) {
            customContentView = getGoldContent()
        }
        super.inflateContent()
        Glide.with(
            context
        )
            .load(iconUrl ?: iconDrawableRes)
            .into(findViewById<ShapeableImageView>(R.id.headerIcon))
    }


    /**
     * Unlike the base version, this override does not hide tvSubTitle. A subtitle and the gold
     * view can therefore appear together.
     */
    override fun refreshContentView() {
        if (customContentView != null) {
            findViewById<LinearLayout>(R.id.contentViewContainer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.contentViewContainer).removeAllViews()
            findViewById<LinearLayout>(R.id.contentViewContainer).addView(customContentView)
        } else {
            findViewById<LinearLayout>(R.id.contentViewContainer).visibility = View.GONE
        }
    }

}
