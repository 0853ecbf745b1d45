/*
 * Input callback that ignores the text and does nothing, used here as a plain dismiss action.
 */
package app.mine.view

import app.bask.photo.InputCallback

object DismissStringCallback : InputCallback {
    override fun onConfirm(input: String) { /* no-op */
    }
}
