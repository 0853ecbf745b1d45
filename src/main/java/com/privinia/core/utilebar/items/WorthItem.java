/*
 * WorthItem shows the user's cached vote as a checked state, while WorthPresenter reads and writes
 * that vote in the SelteLixCache and works out the counts. To show counts that include the user's
 * own change, the presenter snapshots the vote the first time it sees each loaded count and
 * compares it with the current vote. The worth action also reaches the server through the view
 * state, cast to UserActionApi.
 */
package com.privinia.core.utilebar.items;

import android.content.Context;
import android.util.AttributeSet;

import com.privinia.core.utilebar.bean.ItemBean;
import com.privinia.core.utilebar.widget.SelteLixItemView;

import java.util.HashMap;
import java.util.Map;

import app.core.detail.widget.trade.BaseItemView;
import app.core.detail.widget.trade.ItemPresenter;
import app.data.api.CacheApiImpl;
import app.data.api.UserActionApi;
import app.detail.Contracts;
import app.ui.base.ViewState;

/**
 * The worth (值) item of the deal util bar; its text is the share of worth votes.
 */
public class WorthItem extends SelteLixItemView {

    public WorthItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Worth status as cached: 1 voted worth, 0 voted not worth, -1 no vote. Checked only for worth.
     */
    public void setWorthStatus(int status) {
        worthStatus = status;
        // Only status 1 checks the item; 0 and -1 both leave it unchecked, and the raw value stays
        // in worthStatus.
        setChecked(status == 1);
    }

    /**
     * -1, meaning no vote, until setWorthStatus runs.
     */
    public int worthStatus = -1;

    public int getWorthStatus() {
        return worthStatus;
    }

    /**
     * A vote change; callers rely on this order.
     */
    public enum WorthState {
        WORTH, UNWORTH, CANCEL_WORTH, CANCEL_UNWORTH
    }

    public static class WorthView extends BaseItemView {
        public WorthView(Contracts cacheApi, ViewState viewState) {
            super(cacheApi, viewState);
        }

        public CacheApiImpl.SelteLixCache cache() {
            return (CacheApiImpl.SelteLixCache) cacheApi.createSelteLixCache();
        }
    }

    public static class WorthPresenter extends ItemPresenter {
        public WorthPresenter(Contracts dataSource, ViewState state) {
            super(new WorthView(dataSource, state));
        }

        public int getWorthStatus(String id) {
            // Read from the cache every time, so it reflects the latest action.
            return ((WorthView) view).cache().getWorthStatus(id);
        }

        /**
         * The user's vote as it stood when each count was loaded, by item id and loaded count.
         */
        public final Map<String, Integer> loadedStatus = new HashMap<>();

        /**
         * The loaded worth count, plus or minus the user's vote when it changed after loading.
         */
        public int getWorthCount(String id, ItemBean bean) {
            // For example, loaded "10" with no vote at load and a worth vote now passes
            // votedAtLoad false and voted true, so the result is 11.
            return count(bean, getLoadedStatus(id, bean) == 1, getWorthStatus(id) == 1);
        }

        public int getUnworthCount(String id, ItemBean bean) {
            // Same as the worth count, but for status 0.
            return count(bean, getLoadedStatus(id, bean) == 0, getWorthStatus(id) == 0);
        }

        public int getLoadedStatus(String id, ItemBean bean) {
            // The text is part of the key, so a reload with a new count takes a fresh snapshot;
            // for example, id "42" and text "10" give "42_10".
            String key = id + "_" + bean.text;
            if (!loadedStatus.containsKey(key)) {
                // The first read of a key records the vote as it stands now, so counts have to be
                // read once before the user acts or the user's change is already in the snapshot.
                loadedStatus.put(key, getWorthStatus(id));
            }
            return loadedStatus.get(key);
        }

        public int count(ItemBean bean, boolean votedAtLoad, boolean voted) {
            int count = Integer.parseInt(bean.text);
            // Adds one for a vote made since loading and subtracts one for a vote taken back; an
            // unchanged vote leaves the loaded count, for example 10 stays 10.
            if (voted && !votedAtLoad) {
                count++;
            } else if (!voted && votedAtLoad) {
                count--;
            }
            // Floors at 0 so a stale low count never shows as negative.
            return Math.max(count, 0);
        }

        /**
         * The share of worth votes, e.g. 3 worth and 1 not worth give "75%"; "0%" without votes.
         */
        public String formatCounts(int worth, int unworth) {
            int total = worth + unworth;
            // Float division, then Math.round: for example, 2 and 1 give 66.67, shown as "67%";
            // the zero check avoids dividing by 0.
            return (total == 0 ? 0 : Math.round(worth * 100f / total)) + "%";
        }

        /**
         * Votes worth, or takes a worth vote back; the vote goes to the server.
         */
        public WorthState getWorthAction(String id, String channelId) {
            // A second worth tap clears the vote to -1 in the cache.
            if (getWorthStatus(id) == 1) {
                ((WorthView) view).cache().setWorthStatus(id, -1);
                return WorthState.CANCEL_WORTH;
            }
            ((WorthView) view).cache().setWorthStatus(id, 1);
            ((UserActionApi) ((WorthView) view).viewState).rateWorth(id, channelId);
            return WorthState.WORTH;
        }

        /**
         * Votes not worth, or takes that vote back.
         */
        public WorthState getUnworthAction(String id, String channelId) {
            // A second not-worth tap clears the vote to -1; otherwise 0 is stored, replacing a
            // worth vote.
            if (getWorthStatus(id) == 0) {
                ((WorthView) view).cache().setWorthStatus(id, -1);
                return WorthState.CANCEL_UNWORTH;
            }
            ((WorthView) view).cache().setWorthStatus(id, 0);
            return WorthState.UNWORTH;
        }
    }
}
