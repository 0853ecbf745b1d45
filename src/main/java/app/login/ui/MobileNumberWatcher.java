/*
 * Watches the phone field of a LoginBottomSheetDialog and sets the phone binding's hintText
 * enabled or disabled after every edit.
 */
package app.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the sheet's "next" button (which asks for the SMS code) once the phone field holds an
 * 11-digit mobile number.
 */
public class MobileNumberWatcher implements TextWatcher {
    public final LoginBottomSheetDialog dialog;

    public MobileNumberWatcher(LoginBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // All whitespace is stripped before counting, so "123 4567 8901" counts as 11. Only the
        // length is checked, not whether each character is a digit.
        LoginBottomSheetDialog.getBinding(dialog).phoneBinding.hintText.setEnabled(s.toString().replaceAll("\\s*", "").length() == 11);
    }
}
