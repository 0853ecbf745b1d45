/*
 * Callback contract for dialog lifecycle events; every method except onClose receives the
 * CommonDialogView the event concerns.
 */
package app.common.ui.dialog;

import com.privinia.core.zzalert.dialog.core.CommonDialogView;

public interface CommonDialogListener {
    void onShow(CommonDialogView dialog);

    void onDismiss(CommonDialogView dialog);

    void onCancel(CommonDialogView dialog);

    void onClick(CommonDialogView dialog);

    void onClose();

    void onCreate(CommonDialogView dialog);
}
