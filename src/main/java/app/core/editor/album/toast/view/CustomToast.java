/*
 * Delegates to ToastUtils.dispatchToast with a null icon and Toast.LENGTH_SHORT; textSize is
 * passed through unchanged.
 */
package app.core.editor.album.toast.view;

import android.content.Context;
import android.widget.Toast;

import app.ui.ToastUtils;

/**
 * A short toast without an icon, in the given text size.
 */
public class CustomToast {

    public static void show(Context context, String message, int textSize) {
        ToastUtils.dispatchToast(context, null, message, textSize, Toast.LENGTH_SHORT);
    }
}
