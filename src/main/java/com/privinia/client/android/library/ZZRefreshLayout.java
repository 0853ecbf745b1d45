/*
 * Subclasses SmartRefreshLayout and installs the app's header and footer in the constructor.
 * Preload settings and flags are public fields. setScrollTarget attaches a RefreshPreloadListener,
 * and the static getters and setters give it access to that state. finishLoadMore clears both
 * flags before the base layout closes the footer.
 */
package com.privinia.client.android.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.refresh.scroll.RefreshPreloadListener;

/**
 * The app's pull-to-refresh layout: SmartRefreshLayout with the app's dot header and footer, plus
 * preloading: once a list scrolled down comes within preloadIndex items of its end (and holds more
 * than preloadCount items), the next page is asked for before the user reaches the footer.
 */
public class ZZRefreshLayout extends SmartRefreshLayout {

    /**
     * Called instead of the load-more listener when a staggered list nears its end.
     */
    public interface OnPreloadListener {
        void onPreload(RefreshLayout refreshLayout);
    }

    /**
     * Both values are read through getPreloadCount and getPreloadIndex, and both start at 5.
     */
    public int preloadCount = 5;
    public int preloadIndex = 5;
    /**
     * isLoadingMore also treats the base layout's Loading state as loading, so a footer load the
     * layout started itself counts too.
     */
    public boolean loadingMore;
    public boolean preloading;
    public boolean debug;
    public RecyclerView scrollTarget;
    public OnPreloadListener preloadListener;

    public ZZRefreshLayout(Context context) {
        this(context, null);
    }

    public ZZRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRefreshHeader(new ZDMHeader(context));
        setRefreshFooter(new ZDMFooter(context));
    }

    /**
     * The list whose scrolling drives preloading.
     */
    public void setScrollTarget(RecyclerView recyclerView) {
        scrollTarget = recyclerView;
        // Each call adds another scroll listener, so it should be called once per list.
        recyclerView.addOnScrollListener(new RefreshPreloadListener(this));
    }

    public void setOnPreloadListener(OnPreloadListener listener) {
        preloadListener = listener;
    }

    /**
     * Shows the refresh header at once, even before the layout is attached, for a load the caller
     * starts itself; the refresh listener is not run.
     */
    public void startRefresh() {
        // Delay 0 and the layout's rebound duration. The drag rate sits halfway between the
        // max-drag and trigger rates: rates 2.5 and 1.0 give 1.75. true means animation only,
        // which is why the refresh listener is skipped.
        autoRefresh(0, mReboundDuration, (mHeaderMaxDragRate + mHeaderTriggerRate) / 2, true);
    }

    /**
     * Closes the footer and marks the list as having no more pages.
     */
    public void setNoMoreData() {
        finishLoadMoreWithNoMoreData();
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // Both flags are cleared before the base call, so anything reading them while the footer
        // closes sees no load in progress.
        loadingMore = false;
        preloading = false;
        return super.finishLoadMore();
    }

    public static boolean isLoadingMore(ZZRefreshLayout layout) {
        return layout.loadingMore || layout.getState() == RefreshState.Loading;
    }

    public static boolean isRefreshing(ZZRefreshLayout layout) {
        return layout.getState() == RefreshState.Refreshing;
    }

    public static boolean isPreloading(ZZRefreshLayout layout) {
        return layout.preloading;
    }

    public static boolean isDebug(ZZRefreshLayout layout) {
        return layout.debug;
    }

    public static int getPreloadCount(ZZRefreshLayout layout) {
        return layout.preloadCount;
    }

    public static int getPreloadIndex(ZZRefreshLayout layout) {
        return layout.preloadIndex;
    }

    public static RecyclerView getScrollTarget(ZZRefreshLayout layout) {
        return layout.scrollTarget;
    }

    public static OnLoadMoreListener getLoadMoreListener(ZZRefreshLayout layout) {
        return layout.mLoadMoreListener;
    }

    public static OnLoadMoreListener getLoadMoreHandler(ZZRefreshLayout layout) {
        // Returns the same field as getLoadMoreListener, just as getPreloadHandler matches
        // getPreloadListener.
        return layout.mLoadMoreListener;
    }

    public static OnPreloadListener getPreloadListener(ZZRefreshLayout layout) {
        return layout.preloadListener;
    }

    public static OnPreloadListener getPreloadHandler(ZZRefreshLayout layout) {
        return layout.preloadListener;
    }

    public static void setLoadingMore(ZZRefreshLayout layout, boolean loadingMore) {
        // Set from outside; finishLoadMore resets it to false.
        layout.loadingMore = loadingMore;
    }

    public static void setPreloading(ZZRefreshLayout layout, boolean preloading) {
        layout.preloading = preloading;
    }
}
