// Stand-in for the support library's NestedScrollingChildHelper: SmartRefreshLayout's refresh-layout-kernel 2.0.6 (as served) is compiled against android.support (a Gradle build rewrites it to androidx with Jetifier); this is androidx's helper under the old name.
package android.support.v4.view;

import android.view.View;

/**
 * Nested scrolling child side of a view: androidx.core's NestedScrollingChildHelper.
 */
public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
