/*
 * Clickable span in LoginActivity whose tap acts like a tap on the binding's agreementCheckBox.
 * The span's text is drawn in the color999 resource with no underline.
 */
package app.login.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.saas.login.R;
import com.privinia.saas.login.zlogin.LoginActivity;

public class LoginLinkSpan extends ClickableSpan {
    public final LoginActivity activity;

    public LoginLinkSpan(LoginActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        // performClick is used instead of setting the checked state directly, so the checkbox
        // toggles and its click and check listeners run just as they would for a real tap.
        LoginActivity.getBinding(activity).agreementCheckBox.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Setting the color here replaces the link color a ClickableSpan would otherwise apply.
        textPaint.setColor(ContextCompat.getColor(activity, R.color.color999));
        textPaint.setUnderlineText(false);
    }
}
