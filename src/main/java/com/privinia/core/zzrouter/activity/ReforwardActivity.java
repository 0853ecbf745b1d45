package com.privinia.core.zzrouter.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.core.user.login.LoginHelper;

import rennotor.RennoTor;
import rennotor.navigator.callback.ReforwardCallback;
import rennotor.navigator.impl.NavigatorProvider;

/**
 * Screen without a view that forwards its Intent (a uri path and query, a uri host and query when
 * the uri has no path, or a "_PathTo" extra) to the route it names and then finishes.
 */
public class ReforwardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // A link in the host-only form (scheme://detail_brand?id=1) names its route by its host.
        if (uri != null && TextUtils.isEmpty(uri.getPath())) {
            LoginHelper.openUrl(uri.toString(), this);
            finish();
            return;
        }
        ((NavigatorProvider) RennoTor.getNavigator()).buildFromIntent(getIntent())
                .postcard.navigation(this, new ReforwardCallback(this));
    }

    /**
     * Finishes once; the callback may report more than one navigation outcome.
     */
    public void finishSafely() {
        if (!isFinishing()) {
            finish();
        }
    }
}
