// Stand-in for the support library's CoordinatorLayout: SmartRefreshLayout's refresh-layout-kernel 2.0.6 (as served) tests its parent against it; the app's layouts are androidx ones, so no parent is one.
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The support library's coordinator layout, for instanceof tests only.
 */
public abstract class CoordinatorLayout extends ViewGroup {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
