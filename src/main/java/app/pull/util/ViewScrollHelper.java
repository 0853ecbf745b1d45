/*
 * Maps the axis code onto View's own scroll tests; any axis other than 0 counts as vertical.
 */
package app.pull.util;

import android.view.View;

/**
 * Whether a view can scroll further in a direction (-1 back, 1 forward) along an axis
 * (0 horizontal, 1 vertical).
 */
public final class ViewScrollHelper {

    public static boolean canScroll(View view, int direction, int axis) {
        // For example, axis 1 with direction -1 asks whether the view can still scroll up.
        return axis == 0 ? view.canScrollHorizontally(direction) : view.canScrollVertically(direction);
    }
}
