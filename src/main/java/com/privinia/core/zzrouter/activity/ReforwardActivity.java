package com.privinia.core.zzrouter.activity;

import android.app.Activity;
import android.os.Bundle;

import rennotor.RennoTor;
import rennotor.navigator.callback.ReforwardCallback;
import rennotor.navigator.impl.NavigatorProvider;

/**
 * Screen without a view that forwards its Intent (a uri path and query, or a "_PathTo" extra) to
 * the route it names and then finishes.
 */
public class ReforwardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
