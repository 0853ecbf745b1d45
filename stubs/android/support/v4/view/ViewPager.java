// Stand-in for the support library's ViewPager: SmartRefreshLayout's refresh-layout-kernel 2.0.6 (as served) tests views against it; the app's views are androidx ones, so no view is one.
package android.support.v4.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The support library's pager, for instanceof tests only.
 */
public abstract class ViewPager extends ViewGroup {
    /**
     * The support library's ViewPager is a concrete class that also takes an AttributeSet; here it
     * is abstract and has only this constructor, so it cannot be built or inflated.
     */
    public ViewPager(Context context) {
        super(context);
    }
}
