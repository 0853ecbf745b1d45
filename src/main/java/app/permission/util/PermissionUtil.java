/*
 * Static helpers over ContextCompat.checkSelfPermission; a group is checked one permission at a
 * time.
 */
package app.permission.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Checks which runtime permissions the app currently holds.
 */
public class PermissionUtil {

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when every permission of every group is granted.
     */
    public static boolean areGroupsGranted(Context context, String[]... groups) {
        // Returns false at the first missing permission. With no groups, or only empty ones, the
        // loop never runs and the result is true.
        for (String[] group : groups) {
            for (String permission : group) {
                if (!isGranted(context, permission)) {
                    return false;
                }
            }
        }
        return true;
    }
}
