/*
 * Extends ThreeListView for the brand series page and keeps its own typed listener, so the empty
 * hint can call onRetry while level taps still go through the parent. setData with null clears the
 * selection instead of loading anything. setDataNoDefault loads a first level without the parent's
 * default pick.
 */
package com.privinia.core.module_wiki.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.privinia.core.compat.common.widget.filter.ThreeListView;

import java.util.List;

import filter.widget.category.FilterItem;

/**
 * The three-level picker of the brand series page; a tap on the empty-data hint asks for a retry.
 */
public class WikiSeriesThreeListView extends ThreeListView {
    public OnThreeListListener threeListListener;

    public WikiSeriesThreeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The hint calls the listener stored by setEVent, so setEVent has to run before the hint
        // can be tapped.
        emptyView.setOnClickListener(v -> threeListListener.onRetry());
    }

    public void setEVent(OnThreeListListener listener) {
        threeListListener = listener;
        // Passed on so the parent still handles level taps with the same listener.
        super.setEVent(listener);
    }

    /**
     * Null (重置) keeps the first level shown with nothing picked and empties the levels below it.
     */
    @Override
    public void setData(List<? extends FilterItem> data) {
        if (data == null) {
            // -1 selects no first-level item.
            selectPrimary(-1);
            setSecondData(null);
            setTertiaryData(null);
        } else {
            super.setData(data);
        }
    }

    /**
     * Shows a new first level keeping the items' own selection (no item is selected for them).
     */
    public void setDataNoDefault(List<? extends FilterItem> data) {
        emptyView.setVisibility(GONE);
        // Writes the adapter's items directly, bypassing super.setData, and then redraws; the
        // empty hint was hidden first so the list shows.
        primaryAdapter.items = data;
        primaryAdapter.notifyDataSetChanged();
    }

    /**
     * The level taps and buttons plus the retry of the empty-data hint.
     */
    public interface OnThreeListListener extends OnLevelClickListener {
        void onCancel();

        void onRetry();
    }
}
