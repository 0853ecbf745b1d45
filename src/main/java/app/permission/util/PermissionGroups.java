/*
 * Groups are plain arrays of manifest permission names, passed as a unit to
 * PermissionUtil.areGroupsGranted.
 */
package app.permission.util;

import android.Manifest;

/**
 * Runtime permissions that are granted and shown to the user as one group.
 */
public class PermissionGroups {
    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
