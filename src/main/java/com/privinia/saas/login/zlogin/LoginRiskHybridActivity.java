/*
 * Shows a web page for a login risk check and makes sure the shared risk-checking flag in
 * LoginHelper is cleared on every way out: back, the toolbar's navigation icon, and destruction.
 */
package com.privinia.saas.login.zlogin;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.zzhybrid.HybridActivity;
import com.privinia.saas.login.R;

import app.core.user.login.LoginHelper;

public class LoginRiskHybridActivity extends HybridActivity {

    @Override
    public void onBackPressed() {
        // Back first walks the web view's history; only when there is none does the default
        // dispatcher handle it. The flag is cleared in both cases.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
        LoginHelper.setRiskChecking(this, false);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginHelper.setRiskChecking(this, false);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        // The toolbar can only be looked up after the parent has inflated the view. A layout
        // without the toolbar just gets no navigation handler.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(clickedView -> {
                LoginHelper.setRiskChecking(this, false);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
            });
        }
    }
}
