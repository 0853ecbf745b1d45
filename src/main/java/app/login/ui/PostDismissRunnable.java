/*
 * Keeps the host window and, when run, asks KeyboardUtils to show the keyboard for it using the
 * window's own context.
 */
package app.login.ui;

import android.view.Window;

import app.util.KeyboardUtils;

/**
 * Runs on the host's window just after the reset-password code sheet closed: the keyboard comes
 * back for the screen's own fields.
 */
public class PostDismissRunnable implements Runnable {
    public final Window window;

    public PostDismissRunnable(ResetPasswordDialog dialog, Window window) {
        this.window = window;
    }

    @Override
    public void run() {
        KeyboardUtils.showKeyboardForWindow(window, window.getContext());
    }
}
