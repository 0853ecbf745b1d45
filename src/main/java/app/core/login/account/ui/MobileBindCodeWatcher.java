/*
 * Its static updateBindButton is shared with MobileBindMobileWatcher, so editing either field
 * re-checks both fields together.
 */
package app.core.login.account.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.privinia.saas.login.R;
import com.privinia.saas.login.zlogin.MobileBindActivity;

/**
 * Updates the bind button when the code changes: red once a mobile number and a code are typed,
 * grey otherwise.
 */
public class MobileBindCodeWatcher implements TextWatcher {
    public final MobileBindActivity activity;

    public MobileBindCodeWatcher(MobileBindActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads both inputs fresh each time, so it does not matter which field changed. Only the
     * background is set, not whether the button is enabled.
     */
    public static void updateBindButton(MobileBindActivity activity) {
        boolean ready = !TextUtils.isEmpty(MobileBindActivity.getMobileInput(activity).getText())
                && !TextUtils.isEmpty(MobileBindActivity.getCodeInput(activity).getText());
        MobileBindActivity.getBindButton(activity).setBackgroundResource(ready ? R.drawable.button_red_bg : R.drawable.button_grey_bg);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including deletions that empty the field and turn the button grey
        // again.
        updateBindButton(activity);
    }
}
