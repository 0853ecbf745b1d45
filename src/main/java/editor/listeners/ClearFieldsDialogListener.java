/*
 * Resets the link dialog's inputs on creation. It re-enables submit and clears both the link URL
 * and text fields so each showing starts blank. The other dialog callbacks do nothing, and close
 * is handed to the shared CommonDialogListeners handler.
 */
package editor.listeners;

import com.privinia.core.zzalert.dialog.core.CommonDialogView;

import app.common.ui.dialog.CommonDialogListener;
import app.common.ui.dialog.CommonDialogListeners;

public class ClearFieldsDialogListener implements CommonDialogListener {

    public final RichTextFragment dialog;

    public ClearFieldsDialogListener(RichTextFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(CommonDialogView dialog) {

    }

    @Override
    public void onCancel(CommonDialogView dialog) {

    }

    @Override
    public void onDismiss(CommonDialogView dialog) {

    }

    @Override
    public void onCreate(CommonDialogView dialog) {
        // "this." is needed because the parameter named dialog shadows the fragment field.
        this.dialog.setSubmitEnabled(true);
        this.dialog.linkUrlInput.setText("");
        this.dialog.linkTextInput.setText("");
    }

    @Override
    public void onClick(CommonDialogView dialog) {

    }

    @Override
    public void onClose() {
        CommonDialogListeners.onClose(this);
    }
}
