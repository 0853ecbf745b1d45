// Stand-in for the support library's NestedScrollingParentHelper: SmartRefreshLayout's refresh-layout-kernel 2.0.6 (as served) is compiled against android.support (a Gradle build rewrites it to androidx with Jetifier); this is androidx's helper under the old name.
package android.support.v4.view;

import android.view.ViewGroup;

/**
 * Nested scrolling parent side of a view group: androidx.core's NestedScrollingParentHelper.
 */
public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
