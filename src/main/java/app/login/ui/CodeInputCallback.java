/*
 * The chosen constructor sets exactly one of the two sheets, and onInputComplete branches on which
 * one is set.
 */
package app.login.ui;

import com.privinia.saas.login.views.InputCodeView;
import com.privinia.saas.login.zlogin.ResetPasswordActivity;

/**
 * Acts once all digits of an SMS code are typed into a code view: on the login sheet it logs in
 * with the code; on the reset-password sheet it hands the code to the reset-password screen and
 * closes the sheet.
 */
public class CodeInputCallback implements InputCodeView.InputCallback {
    public final LoginBottomSheetDialog dialog;
    public final ResetPasswordDialog resetDialog;

    public CodeInputCallback(LoginBottomSheetDialog dialog) {
        this.dialog = dialog;
        this.resetDialog = null;
    }

    public CodeInputCallback(ResetPasswordDialog resetDialog) {
        this.dialog = null;
        this.resetDialog = resetDialog;
    }

    @Override
    public void onInputComplete(String input) {
        if (resetDialog != null) {
            // The sheet's activity must be a ResetPasswordActivity, or the cast throws; the code
            // is written into that screen's codeInput field.
            ResetPasswordActivity.getBinding((ResetPasswordActivity) resetDialog.getActivity()).codeInput.setText(input);
            resetDialog.dismiss();
            // This return is required because dialog is null in reset mode.
            return;
        }
        // The typed code is passed after the stored number and codeType, and the results go to a
        // LoginResultForwarder.
        dialog.loginRequester.loginWithMobilePassword(dialog.mobileNumber, dialog.codeType, input, new LoginResultForwarder(this));
    }

    @Override
    public void onInputChanged(int size) {
    }
}
