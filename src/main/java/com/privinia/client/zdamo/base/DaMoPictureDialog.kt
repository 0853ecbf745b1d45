/*
 * A normal dialog that also shows an image in the ivImage view of the normal dialog layout. The
 * image is loaded with Glide from iconUrl, or from iconDrawableRes when iconUrl is null.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.view.View
import com.google.android.material.imageview.ShapeableImageView
import com.bumptech.glide.Glide
import com.privinia.client.zdamo.R

class DaMoPictureDialog(context: Context) : DaMoNormalDialog(context) {

    var iconUrl: String? = null
    var iconDrawableRes: Int? = 0

    override fun getImplLayoutId(): Int = R.layout.layout_normal_dialog

    override fun inflateContent() {
        super.inflateContent()
        // ivImage is made visible only here, after the base dialog has filled the other views.
        findViewById<ShapeableImageView>(R.id.ivImage).visibility = View.VISIBLE
        Glide
            .with(context)
            .load(iconUrl ?: iconDrawableRes)
            .into(findViewById<ShapeableImageView>(R.id.ivImage))
    }
}
