/*
 * Creates the icon typeface from the app asset on the first call and caches it in typeface for
 * later calls.
 */
package app.ui.core.widget.icon.font

import android.content.Context
import android.graphics.Typeface

object IconTypefaceLoader {
    @JvmField
    var typeface: Typeface? = null

    fun getTypeface(context: Context): Typeface? {
        if (typeface != null) {
            return typeface
        }
        // The check repeats inside the lock, so a thread that waited there reuses the typeface an
        // earlier thread created.
        synchronized(this) {
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.assets, "privinia-iconfont.ttf")
            }
            return typeface
        }
    }
}
