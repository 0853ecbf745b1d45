/*
 * Runnable that shows the soft keyboard for a given window through KeyboardUtils.
 */
package app.login.ui;

import android.view.Window;

import app.util.KeyboardUtils;

public class WindowContextRunnable implements Runnable {
    public final Window window;

    public WindowContextRunnable(LoginBottomSheetDialog dialog, Window window) {
        this.window = window;
    }

    @Override
    public void run() {
        // The call is skipped when the window has no context, so KeyboardUtils never receives a
        // null context.
        if (window.getContext() != null) {
            KeyboardUtils.showKeyboardForWindow(window, window.getContext());
        }
    }
}
