/*
 * The finishing check is made when run is called, not when the action later runs on the UI thread.
 */
package app.base.action.helper;

import android.app.Activity;

/**
 * Runs user actions on behalf of a screen.
 */
public class ActivityActions {

    /**
     * Runs the action on the screen's main thread, unless the screen is already closing.
     */
    public static void run(Activity activity, Runnable action) {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(action);
        }
    }
}
