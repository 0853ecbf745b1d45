// Stand-in for the support library's RecyclerView: SmartRefreshLayout's refresh-layout-kernel 2.0.6 (as served) tests views against it; the app's lists are androidx RecyclerViews, so no view is one.
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The support library's list view, for instanceof tests only.
 */
public abstract class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    /**
     * This stub always returns false and never scrolls, unlike the support library's RecyclerView,
     * which starts a fling and returns true when the velocity is large enough and the layout can
     * scroll.
     */
    public boolean fling(int velocityX, int velocityY) {
        return false;
    }
}
