/*
 * Wires the want item: WantPresenter owns a WantView, which reads and writes the shared
 * per-product mark through the inverted accessors of a SelteLixCache fetched on each call. The
 * count shown is the loaded text plus the current mark, and a tap toggles the mark.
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
 * The "want" (想要) item of the product bar. Want and bought share one cached mark per product:
 * want is the inverted value (CacheApiImpl.SelteLixCache.getWantBoughtInverted).
 */
public class WantItemView extends SelteLixItemView {

    public WantItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class WantView extends BaseItemView {
        public WantView(Contracts cacheApi, ViewState viewState) {
            super(cacheApi, viewState);
        }

        /**
         * Fetched anew on each call; the cast throws ClassCastException for another cache type.
         */
        public CacheApiImpl.SelteLixCache cache() {
            return (CacheApiImpl.SelteLixCache) cacheApi.createSelteLixCache();
        }

        public boolean isWanted(String id) {
            // 1 through the inverted accessor means wanted; any other value means not wanted.
            return cache().getWantBoughtInverted(id) == 1;
        }
    }

    public static class WantPresenter extends ItemPresenter {
        public WantPresenter(Contracts dataSource, ViewState state) {
            super(new WantView(dataSource, state));
        }

        /**
         * The loaded want count with the user's own mark, which stays local: the bean's checked
         * flag is read from the same mark, so it cannot tell a mark made after loading.
         */
        public String getWantText(String id, ItemBean bean) {
            // For example, text "5" while wanted gives "6"; Integer.parseInt throws on non-numeric
            // text.
            return String.valueOf(Integer.parseInt(bean.text) + (((WantView) view).isWanted(id) ? 1 : 0));
        }

        /**
         * Marks the product as wanted, or takes the mark back; this replaces a bought mark.
         */
        public void submitWant(String id, String channelId) {
            WantView want = (WantView) view;
            // Toggles through the inverted setter: if wanted it writes 0, otherwise 1.
            want.cache().setWantBoughtInverted(id, want.isWanted(id) ? 0 : 1);
        }
    }
}
