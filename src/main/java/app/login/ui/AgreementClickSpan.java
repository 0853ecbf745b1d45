/*
 * Clickable span for agreement text in LoginActivity. A tap opens HybridActivity with the span's
 * url and then reports the click to the analytics helper. The span is drawn without an underline.
 */
package app.login.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.zzhybrid.HybridActivity;
import com.privinia.saas.login.zlogin.LoginActivity;

/**
 * 协议点击的 span
 */
public class AgreementClickSpan extends ClickableSpan {
    public final LoginActivity activity;
    public final String url;

    public AgreementClickSpan(LoginActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        // The extras are url, ua and allowDisplayMenu. ua is put as an explicitly typed null
        // String, so the key is present but carries no value, and the menu is allowed.
        Intent intent = new Intent(activity, HybridActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("ua", (String) null);
        intent.putExtra("allowDisplayMenu", true);
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Not calling super skips the link color a ClickableSpan would normally apply, so the text
        // keeps its normal color; only the underline is turned off.
        textPaint.setUnderlineText(false);
    }
}
