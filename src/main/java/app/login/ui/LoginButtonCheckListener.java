/*
 * Check-change listener for LoginActivity that swaps the login button's background drawable. A
 * checked state gives the normal red drawable and an unchecked state gives the disabled one; the
 * change is then reported to the analytics helper.
 */
package app.login.ui;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.saas.login.R;
import com.privinia.saas.login.zlogin.LoginActivity;

public class LoginButtonCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginActivity activity;

    public LoginButtonCheckListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the background drawable changes here; this listener does not touch the button's
        // enabled state.
        LoginActivity.getBinding(activity).loginButton.setBackgroundResource(isChecked
                ? R.drawable.bg_login_btn_red_real_normal : R.drawable.bg_login_btn_red_real_disable);
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }
}
