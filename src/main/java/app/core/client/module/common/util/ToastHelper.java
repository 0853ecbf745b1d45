/*
 * The text-size overload goes through ToastUtils.dispatchToast with a null second argument. The
 * other two use the platform Toast directly.
 */
package app.core.client.module.common.util;

import android.content.Context;
import android.widget.Toast;

import app.ui.ToastUtils;

/**
 * Short toasts with a plain text or a string resource.
 */
public class ToastHelper {

    public static void showPlainToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message, float textSize) {
        ToastUtils.dispatchToast(context, null, message, textSize, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
