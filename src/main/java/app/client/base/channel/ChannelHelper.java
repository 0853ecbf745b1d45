/*
 * Both getters share one lookup. It reads the app's own ApplicationInfo with GET_META_DATA and
 * returns the named key's value as text. Any missing piece, whether the package, the meta-data
 * bundle or the key, gives "" rather than null.
 */
package app.client.base.channel;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.data.core.AppContextHolder;

/**
 * The distribution channel (app store) of this build, read from the manifest's meta-data
 * UMENG_CHANNEL and CHANNEL_ID; empty when the manifest names none.
 */
public class ChannelHelper {

    public static String getChannelName() {
        return metaData("UMENG_CHANNEL");
    }

    public static String getChannelId() {
        return metaData("CHANNEL_ID");
    }

    private static String metaData(String key) {
        try {
            ApplicationInfo info = AppContextHolder.instance.getPackageManager()
                    .getApplicationInfo(AppContextHolder.instance.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // The bundle is null when the manifest declares no meta-data at all, so it is checked
            // before the key is read.
            Object value = metaData == null ? null : metaData.get(key);
            // A manifest value written as a number comes back as an Integer, not a String.
            // String.valueOf turns both kinds into text, so a numeric CHANNEL_ID of 1001 reads as
            // "1001".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
