/*
 * A Runnable that asks KeyboardUtils to show the keyboard for one window, if that window has a
 * context; CommentDialogFragment posts it after dismissal.
 */
package app.comment.dialog;

import android.view.Window;

import app.util.KeyboardUtils;

public class WindowInputRunnable implements Runnable {

    public final Window window;

    public WindowInputRunnable(CommentDialogFragment commentDialogFragment, Window window) {
        this.window = window;
    }

    @Override
    public void run() {
        if (window.getContext() != null) {
            KeyboardUtils.showKeyboardForWindow(window, window.getContext());
        }
    }

}
