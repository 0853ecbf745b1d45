/*
 * Static bind entry point taking a confirm button listener, an anchor view and a message.
 */
package app.dialog.view.confirm;

import android.view.View;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

public final class ConfirmDialogBinder {

    public static void bind(ConfirmDialogView.ButtonClickListener binding, View anchorView, String message) {
    }

}
