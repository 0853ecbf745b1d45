/*
 * Input callback whose confirm handler discards the entered text and does nothing.
 */
package app.mine.view

import app.bask.photo.InputCallback

object IgnoreStringCallback : InputCallback {
    override fun onConfirm(input: String) { /* no-op */
    }
}
