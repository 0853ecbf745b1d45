/*
 * ThumbUpHolder builds its ThumbUpRepo from the view state and data source. It answers isLiked by
 * asking the repo's data source for a SelteLixCache; no count or action code lives here.
 */
package com.privinia.core.utilebar.items;

import android.content.Context;
import android.util.AttributeSet;

import com.privinia.core.utilebar.widget.SelteLixItemView;

import app.data.api.CacheApiImpl;
import app.detail.Contracts;
import app.ui.base.BaseModelHolder;
import app.ui.base.RepoHolder;
import app.ui.base.ViewState;

/**
 * The thumb-up (点赞) item of the util bar.
 */
public class ThumbUpItem extends SelteLixItemView {

    public ThumbUpItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds the thumb-up repo and answers whether the current user liked an article.
     */
    public static class ThumbUpHolder extends BaseModelHolder<ThumbUpRepo> {
        public ThumbUpHolder(ViewState state, Contracts dataSource) {
            super(new ThumbUpRepo(state, dataSource));
        }

        public boolean isLiked(String id) {
            // Goes through repo.dataSource rather than a stored cache, so each call gets whatever
            // cache the source returns at that moment.
            return ((CacheApiImpl.SelteLixCache) repo.dataSource.createSelteLixCache()).isLiked(id);
        }
    }

    /**
     * The like action api (the view state) and the cache that keeps the user's likes.
     */
    public static class ThumbUpRepo extends RepoHolder {
        public ThumbUpRepo(ViewState state, Contracts source) {
            // Adds nothing to RepoHolder; it gives the holder a typed repo.
            super(state, source);
        }
    }
}
