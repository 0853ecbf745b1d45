/*
 * Static helpers, one per CommonDialogListener callback, each taking the listener as its first
 * argument; every body is empty, so calling them changes neither the listener nor the dialog.
 */
package app.common.ui.dialog;

import com.privinia.core.zzalert.dialog.core.CommonDialogView;

public final class CommonDialogListeners {
    public static void onShow(CommonDialogListener listener, CommonDialogView dialog) {
        // nop
    }

    public static void onDismiss(CommonDialogListener listener, CommonDialogView dialog) {
        // nop
    }

    public static void onCancel(CommonDialogListener listener, CommonDialogView dialog) {
        // nop
    }

    public static void onClick(CommonDialogListener listener, CommonDialogView dialog) {
        // nop
    }

    /**
     * Takes no dialog, which matches the listener's own onClose signature.
     */
    public static void onClose(CommonDialogListener listener) {
        // nop
    }

    public static void onCreate(CommonDialogListener listener, CommonDialogView dialog) {
        // nop
    }
}
