/*
 * Routes results of pages started from the detail fragment back into its presenter. Only result
 * code 128 acts. For request 101 it re-runs link-limit handling on the current article data. For
 * request 103 it reloads the article with the fragment's id, hashes and page type, then refreshes
 * the login status.
 */
package app.detail.haojia;

import app.detail.fentarel.ArticlePresenter;
import android.content.Intent;

import detail.result.ActivityResultListener;

/**
 * 处理页面返回结果
 */
public class ActivityResultHandler implements ActivityResultListener {
    public final BaseDetailFragment owner;

    public ActivityResultHandler(BaseDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
                if (resultCode == 128) {
                    // Skipped while the article data is still null, since handleLinkLimit receives
                    // that object.
                    if (owner.articleData != null) {
                        ((ArticlePresenter) owner.presenter).handleLinkLimit(owner.articleData);
                    }
                }
                break;
            case 103:
                if (resultCode == 128) {
                    ((ArticlePresenter) owner.presenter).loadArticle(owner.goodId, owner.hashCode, owner.h5Hash,
                            owner.getPageType());
                    ((ArticlePresenter) owner.presenter).newUserPriceShown = false;
                    BaseDetailFragment.refreshLoginStatus(owner);
                }
                break;
        }
    }
}
