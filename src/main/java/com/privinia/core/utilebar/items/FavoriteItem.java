/*
 * Wires the favourite item. FavoritePresenter asks its FavoriteView for the favourite state, which
 * comes from a SelteLixCache fetched on each call. It takes the count straight from the loaded
 * text without adjusting it for the user's own choice.
 */
package com.privinia.core.utilebar.items;

import android.content.Context;
import android.util.AttributeSet;

import com.privinia.core.utilebar.widget.SelteLixItemView;

import app.core.detail.widget.trade.BaseItemView;
import app.core.detail.widget.trade.ItemPresenter;
import app.data.api.CacheApiImpl;
import app.detail.Contracts;
import app.ui.base.ViewState;

/**
 * The favourite (收藏) item of the util bar.
 */
public class FavoriteItem extends SelteLixItemView {

    public FavoriteItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The data source gates the click behind login, like setClickInterceptor.
     */
    public void bindDataSource(Contracts dataSource) {
        setClickInterceptor(dataSource);
    }

    /**
     * Favourite state: the server calls go through the view state, the choice is kept in the cache.
     */
    public static class FavoriteView extends BaseItemView {
        public FavoriteView(Contracts cacheApi, ViewState viewState) {
            super(cacheApi, viewState);
        }

        public boolean isFavorited(String id) {
            // A cache is asked for on every call, and the cast throws ClassCastException if it is
            // not a SelteLixCache.
            return ((CacheApiImpl.SelteLixCache) cacheApi.createSelteLixCache()).isFavorited(id);
        }
    }

    public static class FavoritePresenter extends ItemPresenter {
        public FavoritePresenter(Contracts dataSource, ViewState state) {
            super(new FavoriteView(dataSource, state));
        }

        /**
         * The favourite count the page loaded (its text), never below 0.
         */
        public int getFavCount(String id, String text) {
            // For example, "7" gives 7 and "-3" gives 0; Integer.parseInt throws
            // NumberFormatException on empty or non-numeric text.
            return Math.max(Integer.parseInt(text), 0);
        }

        public boolean isFavorited(String id) {
            // Delegates to the view, so the presenter never touches the cache itself.
            return ((FavoriteView) view).isFavorited(id);
        }
    }
}
