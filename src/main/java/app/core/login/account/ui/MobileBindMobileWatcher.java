/*
 * Counterpart of MobileBindCodeWatcher for the mobile field; both call the same static check.
 */
package app.core.login.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.privinia.saas.login.zlogin.MobileBindActivity;

/**
 * Updates the bind button when the mobile number changes.
 */
public class MobileBindMobileWatcher implements TextWatcher {
    public final MobileBindActivity activity;

    public MobileBindMobileWatcher(MobileBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses the shared check because the button's state depends on both fields, not only the
        // one being edited.
        MobileBindCodeWatcher.updateBindButton(activity);
    }
}
