/*
 * Opens an article detail screen from a router path. onCreate reads the "id" extra, shows a toast
 * and closes when it is missing or empty, and otherwise reuses the fragment in the container or
 * adds one built from that id.
 */
package com.privinia.client.android.community.detail

import android.os.Bundle
import android.text.TextUtils

import base.ui.activity.HostActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.privinia.client.android.community.R

import app.community.tag.detail.ArticleDetailFragment
import app.ui.ToastUtils

@Route(path = "/shequ/detail_shequ", extras = 4)
class ArticleDetailActivity : HostActivity() {
    var detailFragment: ArticleDetailFragment? = null

    var articleId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_detail_article)
        articleId = intent.getStringExtra("id")
        // isEmpty is true for both null and "", so the later articleId!! cannot throw.
        if (TextUtils.isEmpty(articleId)) {
            ToastUtils.showPlainToast(this, getString(R.string.article_id_error))
            finish()
            return
        }
        // The safe cast gives null when the container is empty or holds another fragment type, and
        // either case leads to adding a new fragment.
        detailFragment = supportFragmentManager.findFragmentById(R.id.detail_article) as? ArticleDetailFragment
        if (detailFragment == null) {
            detailFragment = ArticleDetailFragment.newInstance(articleId!!)
            // Adds only when the container does not already hold a restored fragment.
            supportFragmentManager.beginTransaction().add(R.id.detail_article, detailFragment!!, null).commit()
        }
    }

}
