/*
 * A result callback that ignores every string it receives, including null.
 */
package app.mine.view

import app.bask.photo.StringResultCallback

object NoOpStringCallback2 : StringResultCallback {
    override fun onResult(data: String?) {
    }
}
