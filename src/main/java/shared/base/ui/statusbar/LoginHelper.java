/*
 * Colours the window's status bar; colorRes must be a colour resource id, not a colour value.
 */
package shared.base.ui.statusbar;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * Status bar helper of the editor's full-screen pages.
 */
public class LoginHelper {
    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
