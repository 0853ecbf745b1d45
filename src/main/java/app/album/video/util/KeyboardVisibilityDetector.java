/*
 * Registers itself with the decor view's tree observer when built, so it starts measuring at once.
 * The listener can be set later, and changes before then only update height.
 */
package app.album.video.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

/**
 * Watches the activity's window for the soft keyboard: after each layout, the part of the window that
 * the keyboard covers is its height; a change is reported to the listener.
 */
public class KeyboardVisibilityDetector implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface Listener {
        void onVisibilityChanged(boolean visible, int height);
    }

    public final View root;
    public Listener listener;
    public int height;

    public KeyboardVisibilityDetector(Activity activity) {
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public KeyboardVisibilityDetector setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int bar = 0;
        // Before API 23 no inset is read, so a bottom bar counts as covered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = root.getRootWindowInsets();
            if (insets != null) {
                bar = insets.getStableInsetBottom();
            }
        }
        // Covered height is the root height minus the visible bottom minus the stable bottom
        // inset, never below 0. For example, 2400 - 1500 - 120 = 780 reports visible, while 2400 -
        // 2280 - 120 = 0 reports hidden.
        int covered = Math.max(0, root.getRootView().getHeight() - visible.bottom - bar);
        if (covered != height) {
            height = covered;
            if (listener != null) {
                listener.onVisibilityChanged(covered > 0, covered);
            }
        }
    }
}
