package app.mine.view

import app.core.module.user.mine.view.widget.ResultHelper.StringCallback

/**
 * Shared callback for when the string result is not needed.
 */
object NoOpStringCallback : StringCallback {

    override fun onResult(result: String?) {}
}
