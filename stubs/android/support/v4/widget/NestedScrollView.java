// Stand-in for the support library's NestedScrollView: SmartRefreshLayout's refresh-layout-kernel 2.0.6 (as served) tests views against it; the app's views are androidx ones, so no view is one.
package android.support.v4.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The support library's nested scroll view, for instanceof tests only.
 */
public class NestedScrollView extends FrameLayout {
    public NestedScrollView(Context context) {
        super(context);
    }

    /**
     * The body is empty in this stub, unlike the support library's NestedScrollView, whose fling
     * starts a scroll at the given velocity.
     */
    public void fling(int velocityY) {
    }
}
