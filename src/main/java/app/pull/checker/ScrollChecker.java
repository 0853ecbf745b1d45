/*
 * Base of a chain of responsibility: each link carries the direction and axis it tests and a next
 * link to defer to.
 */
package app.pull.checker;

import android.view.View;

/**
 * One link of a chain that decides whether a view can still scroll in a direction (-1 back,
 * 1 forward) along an axis (0 horizontal, 1 vertical); a link that has no opinion asks next.
 */
public abstract class ScrollChecker {
    public ScrollChecker next;
    public int direction;
    public int axis;

    public abstract boolean canScroll(View view);
}
