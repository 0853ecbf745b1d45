/*
 * Passes any click on the view it is attached to on to ArticleDetailFragment.refresh for the host
 * fragment.
 */
package app.community.tag.detail

import android.view.View
import share.listener.ViewClickListener

class ShareButtonClickListener(private val host: ArticleDetailFragment) : ViewClickListener {
    override fun onViewClick(view: View) {
        ArticleDetailFragment.refresh(host)
    }

}
