/*
 * Clears ToastUtils.isShowing when the toast's text view leaves its window, so that message can be
 * shown again.
 */
package app.ui;

import android.view.View;

public final class ToastAttachListener implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View view) {
        // do nothing.
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        ToastUtils.isShowing = false;
    }
}
