// Stand-in for the support library's AppBarLayout: SmartRefreshLayout's refresh-layout-kernel 2.0.6 (as served) looks for one in a CoordinatorLayout parent; the app's layouts are androidx ones, so none is found.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The support library's app bar, for instanceof tests only.
 */
public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    /**
     * Told of the app bar's vertical offset.
     */
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    /**
     * Drops the listener, unlike the support library's AppBarLayout, which keeps it and reports
     * offset changes.
     */
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public int getTotalScrollRange() {
        return 0;
    }
}
