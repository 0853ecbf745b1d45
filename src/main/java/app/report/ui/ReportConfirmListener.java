/*
 * Connects the confirm dialog's button events to a ReportDialogFragment. A press on any button
 * submits the report, and action clicks are passed to ConfirmDialogBinder.
 */
package app.report.ui;

import android.view.View;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

import app.dialog.view.confirm.ConfirmDialogBinder;

/**
 * Submits the report when the confirm dialog's button is pressed.
 */
public class ReportConfirmListener implements ConfirmDialogView.ButtonClickListener {

    public final ReportDialogFragment dialog;

    public ReportConfirmListener(ReportDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onButtonClickAt(View view, String content, int index) {
        // The index and content are ignored, so any button submits. Only one button is ever set.
        dialog.submitReport();
        return true;
    }

    @Override
    public void onButtonClick(View anchor, String action) {
        ConfirmDialogBinder.bind(this, anchor, action);
    }
}
