// Stand-in for the support library's NestedScrollingChild: SmartRefreshLayout's refresh-layout-kernel 2.0.6 (as served) tests views against it to find the scrolling content; the app's views are androidx ones, which never implement it.
package android.support.v4.view;

/**
 * Marker of a nested scrolling child view in the support library.
 */
public interface NestedScrollingChild {
}
