package app.mine.view

import app.bask.photo.StringResultCallback

class BindConfirmCallback(private val params: BindResultConsumer<*>) : StringResultCallback {

    override fun onResult(result: String) {
        // Repeats the bind with the stored parameters and flag 1 after the user confirms.
        params.activity.bindAccount(
            params.platform,
            params.openId,
            params.accessToken,
            1
        )
    }
}
