/*
 * Runs when the main drawer closes: it asks KeyboardUtils to show the keyboard for the activity's
 * window, then reports the close to the analytics tracking helper, in that order, so a throw in
 * the keyboard step skips tracking.
 */
package app.main.ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.bjxq.main.MainActivity;

import app.util.KeyboardUtils;

public class MainDrawerListener extends DrawerLayout.SimpleDrawerListener {
    public final MainActivity activity;

    public MainDrawerListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onDrawerClosed(View view) {
        MainActivity mainActivity = this.activity;
        KeyboardUtils.showKeyboardForWindow(mainActivity.getWindow(), mainActivity);
        SensorsDataAutoTrackHelper.trackDrawerClosed(view);
    }
}
