/*
 * Shows a plain toast on the host fragment's context when sharing completes. Errors and results
 * are ignored, and every callback returns false.
 */
package app.community.tag.detail

import social.callback.TextResultListener
import app.ui.ToastUtils

class ShareSuccessListenerCopy(private val host: ArticleDetailFragment) : TextResultListener {
    override fun onComplete(s: String?): Boolean {
        ToastUtils.showPlainToast(host.context, "分享成功")
        return false
    }

    override fun onError(s: String?): Boolean {
        return false
    }

    override fun onResult(s: String?): Boolean {
        return false
    }

}
