// Stand-in for the support-library interface that SmartRefreshLayout's refresh-layout-kernel 2.0.6 (as served) was compiled against; the app uses androidx, not the support library, so this declares the same members for subclasses of SmartRefreshLayout to compile.
package android.support.v4.view;

import android.view.View;

/**
 * Parent side of nested scrolling (same members as androidx.core.view.NestedScrollingParent).
 */
public interface NestedScrollingParent {
    boolean onStartNestedScroll(View child, View target, int axes);

    void onNestedScrollAccepted(View child, View target, int axes);

    void onStopNestedScroll(View target);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed);

    boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed);

    boolean onNestedPreFling(View target, float velocityX, float velocityY);

    int getNestedScrollAxes();
}
