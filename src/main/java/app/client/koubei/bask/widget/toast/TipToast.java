/*
 * Sends the message to ToastUtils.dispatchToast with a null second argument and the short toast
 * length.
 */
package app.client.koubei.bask.widget.toast;

import android.content.Context;
import android.widget.Toast;

import app.ui.ToastUtils;

/**
 * Short text tip in the given text size.
 */
public class TipToast {

    public static void showToast(Context context, String message, float textSize) {
        ToastUtils.dispatchToast(context, null, message, textSize, Toast.LENGTH_SHORT);
    }
}
