/*
 * Text watcher that reacts only in onTextChanged: while the watched text is non-empty it enables
 * the hint text and gives the password input a bold font loaded from assets, and when it is empty
 * it disables the hint and restores the default font.
 */
package app.login.ui;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;

public class PhoneInputWatcher implements TextWatcher {

    public final LoginBottomSheetDialog dialog;

    public PhoneInputWatcher(LoginBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any exception, such as a failed asset font load, is swallowed, leaving the later steps
        // for that keystroke undone.
        try {
            int length = s.length();
            if (length > 0) {
                LoginBottomSheetDialog.getBinding(dialog).passwordBinding.hintText.setEnabled(true);
                Typeface face = Typeface.createFromAsset(LoginBottomSheetDialog.getBinding(dialog).passwordBinding.passwordInput.getContext().getAssets(), "D-DIN-Bold.ttf");
                LoginBottomSheetDialog.getBinding(dialog).passwordBinding.passwordInput.setTypeface(face);
            } else {
                LoginBottomSheetDialog.getBinding(dialog).passwordBinding.hintText.setEnabled(false);
                LoginBottomSheetDialog.getBinding(dialog).passwordBinding.passwordInput.setTypeface(Typeface.DEFAULT);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
