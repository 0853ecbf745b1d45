/*
 * Tears down a CommonDialogView and does nothing when the view has no params. Otherwise it resets
 * the view, calls the params listener with onDismiss then onClose, runs any pending task, marks
 * the state Dismiss, and dismisses the underlying dialog when one exists.
 */
package app.dialog.view.popup;

import com.privinia.core.zzalert.dialog.core.CommonDialogView;

import app.dialog.model.DialogAction;

public class DialogDismissTask implements Runnable {
    public final CommonDialogView dialogView;

    public DialogDismissTask(CommonDialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public void run() {
        if (dialogView.params == null) return;

        // 重置对象
        dialogView.reset();

        if (dialogView.params.listener != null) {
            dialogView.params.listener.onDismiss(dialogView);
            dialogView.params.listener.onClose();
        }

        if (CommonDialogView.getPendingTask(dialogView) != null) {
            CommonDialogView.getPendingTask(dialogView).run();
            // Cleared after running so a later dismiss does not run the same task twice.
            CommonDialogView.setPendingTask(dialogView, null);
        }
        CommonDialogView.setState(dialogView, DialogAction.Dismiss);
        if(CommonDialogView.getDialog(dialogView)!=null) {
            CommonDialogView.getDialog(dialogView).dismiss();
        }
    }
}
