/*
 * Switches the account screen's password field between two input types when the toggle changes,
 * then restores the typeface and cursor position and reports the click to analytics.
 */
package app.login.ui;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.saas.login.zlogin.LoginByAccountActivity;

public class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final LoginByAccountActivity activity;

    public PasswordVisibilityListener(LoginByAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked applies the password variation bits alone; unchecked combines them with the text
        // class.
        if (isChecked) {
            LoginByAccountActivity.getPasswordInput(activity).setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            LoginByAccountActivity.getPasswordInput(activity).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // The typeface is set after the input type because changing the input type can replace it;
        // a non-empty field gets the activity's digit typeface, an empty one the default.
        if (LoginByAccountActivity.getPasswordInput(activity).getText() != null && !TextUtils.isEmpty(LoginByAccountActivity.getPasswordInput(activity).getText())) {
            LoginByAccountActivity.setDigitTypeface(activity, LoginByAccountActivity.getPasswordInput(activity));
        } else {
            LoginByAccountActivity.getPasswordInput(activity).setTypeface(Typeface.DEFAULT);
        }

        Editable etable = LoginByAccountActivity.getPasswordInput(activity).getText();
        // Places the cursor after the last character, e.g. at 8 for an eight-character password.
        Selection.setSelection(etable, etable.length());
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
