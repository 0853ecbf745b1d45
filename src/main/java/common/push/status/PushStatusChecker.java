/*
 * Queries NotificationManagerCompat on every call with nothing cached, so the answer follows any
 * change the user makes in system settings between calls.
 */
package common.push.status;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Tells whether the user lets the app post notifications, without which push messages are not shown.
 */
public class PushStatusChecker {
    private final Context context;

    public PushStatusChecker(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
