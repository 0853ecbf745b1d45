/*
 * Shows custom toasts built from an inflated layout, with an optional icon, a text size and a
 * duration. dispatchToast drops null input and repeats. It then either displays the toast directly
 * on the main thread or posts a ToastRunnable to mainHandler, and displayToast builds and shows
 * it. The static fields lastMessage and isShowing drive the repeat check: displayToast sets
 * isShowing, and either ToastAttachListener or a delayed check clears it. The show methods are
 * thin entry points that fix text size 14 and the short duration, differing only in icon.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.privinia.zzfoundation.R;

import app.util.DeviceUtils;

public class ToastUtils {
    /**
     * Bound to the main looper, so work posted from any thread runs where views may be built.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static String lastMessage;
    /**
     * Volatile because dispatchToast may read it off the main thread while main-thread callbacks
     * write it.
     */
    public static volatile boolean isShowing;
    /** Counts the toasts shown, so a delayed check knows whether its toast is the latest; main thread only. */
    private static int shownCount;

    /**
     * Marker type with no methods. ToastRunnable accepts one, and dispatchToast passes null.
     */
    interface ToastCallback {}

    public static void showWarningToast(Context context, String message) {
        dispatchToast(context, R.drawable.toast_icon_warn, message, 14f, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message) {
        dispatchToast(context, R.drawable.toast_icon_default, message, 14f, Toast.LENGTH_SHORT);
    }

    public static void showToastResource(Context context, int resId) {
        // Text from a resource is shown without an icon.
        dispatchToast(context, null, context.getString(resId), 14f, Toast.LENGTH_SHORT);
    }

    public static void dispatchToast(Context context, @Nullable Integer iconRes, String message, float textSize, int duration) {
        if (context == null || message == null) return;
        // skip the same message while it is still on screen
        if (message.equals(lastMessage) && isShowing) return;

        ToastRunnable task = new ToastRunnable(context, iconRes, message, textSize, duration, null);
        boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();

        // Views must be created on the main thread, so other threads queue the same work on
        // mainHandler instead.
        if (!onMainThread) {
            mainHandler.post(task);
            return;
        }
        displayToast(context, iconRes, message, textSize, duration);
    }


    // 显示Toast
    public static void displayToast(Context context, @Nullable Integer iconRes, String msg, float textSize, int duration) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent because the Toast supplies the window that hosts the view.
            View toastLayout = inflater.inflate(R.layout.zz_toast_layout, null);
            TextView msgView = toastLayout.findViewById(R.id.tv_toast);
            msgView.setTextSize(textSize);
            msgView.setText(msg);

            ImageView iconView = toastLayout.findViewById(R.id.toast_icon);
            if (iconRes != null) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(iconRes);
            } else {
                iconView.setVisibility(View.GONE);
            }

            // The listener sits on the text view, which detaches when the toast window is removed,
            // and that detach resets isShowing.
            msgView.addOnAttachStateChangeListener(new ToastAttachListener());

            isShowing = true;

            Toast toast = new Toast(context);
            toast.setView(toastLayout);
            toast.setDuration(duration);
            // Spans the screen width at the bottom, raised 62 dp. At density 3, dpToPx gives
            // 62*3+0.5 = 186.5, truncated to 186 px.
            toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, DeviceUtils.dpToPx(context,62));

            ToastSlideListener listener = new ToastSlideListener(toastLayout);
            ViewTreeObserver vto = toastLayout.getViewTreeObserver();
            // Added before show so that the first layout pass after showing triggers the slide-in.
            vto.addOnGlobalLayoutListener(listener);

            toast.show();
            // The delayed check below acts only if no newer toast has been shown since this one.
            int shown = ++shownCount;
            // A view that never attaches gets no detach callback, so clear the flag once the toast
            // would have ended.
            mainHandler.postDelayed(() -> {
                // 3500 ms covers LENGTH_LONG and 2000 ms covers every other duration. A view that
                // is still attached is left for the detach listener to clear.
                if (shown == shownCount && !msgView.isAttachedToWindow()) isShowing = false;
            }, duration == Toast.LENGTH_LONG ? 3500 : 2000);
            // Recorded only after a successful show, so a failed attempt does not block a retry of
            // the same text.
            lastMessage = msg;
        } catch (Exception ignore) {
            // Any failure resets the flag so that later toasts are not suppressed.
            isShowing = false;
        }
    }

    public static void showPlainToast(Context context, String message) {
        dispatchToast(context, null, message, 14f, Toast.LENGTH_SHORT);
    }
}
