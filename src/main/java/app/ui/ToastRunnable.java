/*
 * Holds the arguments of one toast so that ToastUtils.dispatchToast can post it to the main-thread
 * handler when called from another thread. run hands the arguments unchanged to
 * ToastUtils.displayToast.
 */
package app.ui;

import android.content.Context;

import androidx.annotation.Nullable;

public final class ToastRunnable implements Runnable {
    private final Context context;
    private final Integer iconRes;
    private final String message;
    private final float textSize;
    private final int duration;
    private final ToastUtils.ToastCallback callback;

    public ToastRunnable(Context context, @Nullable Integer iconRes, String message, float textSize, int duration, ToastUtils.ToastCallback callback) {
        this.context = context;
        this.iconRes = iconRes;
        this.message = message;
        this.textSize = textSize;
        this.duration = duration;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Runs on the main looper, because the handler it was posted to is bound there.
        ToastUtils.displayToast(context, iconRes, message, textSize, duration);
    }
}
