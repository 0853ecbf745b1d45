/*
 * Wires the bought item: BoughtPresenter owns a BoughtView and reaches the cache through it. Each
 * cache() call asks the Contracts for a SelteLixCache, and the presenter reads and writes the
 * shared mark there.
 */
package com.privinia.core.utilebar.items;

import android.content.Context;
import android.util.AttributeSet;

import com.privinia.core.utilebar.bean.ItemBean;
import com.privinia.core.utilebar.widget.SelteLixItemView;

import app.core.detail.widget.trade.BaseItemView;
import app.core.detail.widget.trade.ItemPresenter;
import app.data.api.CacheApiImpl;
import app.detail.Contracts;
import app.ui.base.ViewState;

/**
 * The "bought" (买过) item of the product bar; the cached want/bought mark is 1 when bought.
 */
public class BoughtItemView extends SelteLixItemView {

    public BoughtItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class BoughtView extends BaseItemView {
        public BoughtView(Contracts cacheApi, ViewState viewState) {
            super(cacheApi, viewState);
        }

        public CacheApiImpl.SelteLixCache cache() {
            // Asked for on every call; the cast throws ClassCastException if createSelteLixCache
            // returns another type.
            return (CacheApiImpl.SelteLixCache) cacheApi.createSelteLixCache();
        }
    }

    public static class BoughtPresenter extends ItemPresenter {
        public BoughtPresenter(Contracts dataSource, ViewState state) {
            super(new BoughtView(dataSource, state));
        }

        /**
         * The loaded bought count with the user's own mark, which stays local (see
         * WantPresenter.getWantText).
         */
        public String getBoughtText(String id, ItemBean bean) {
            // For example, text "12" with mark 1 gives "13", and any other mark gives "12";
            // Integer.parseInt throws on non-numeric text.
            return String.valueOf(Integer.parseInt(bean.text) + (((BoughtView) view).cache().getWantBought(id) == 1 ? 1 : 0));
        }

        /**
         * Marks the product as bought, or takes the mark back; this replaces a want mark.
         */
        public void submitBought(String id, String channelId) {
            CacheApiImpl.SelteLixCache cache = ((BoughtView) view).cache();
            // Toggle: 1 becomes 0, and any other value becomes 1.
            cache.setWantBought(id, cache.getWantBought(id) == 1 ? 0 : 1);
        }
    }
}
