// Stand-in for the support library's ScrollingView: SmartRefreshLayout's refresh-layout-kernel 2.0.6 (as served) tests views against it to find the scrolling content; the app's views are androidx ones, which never implement it.
package android.support.v4.view;

/**
 * Marker of a scrolling view in the support library.
 */
public interface ScrollingView {
}
