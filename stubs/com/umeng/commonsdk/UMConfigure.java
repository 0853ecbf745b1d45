// Stand-in for the Umeng common SDK (closed-source, native, not served): keeps the settings and the pre-init values; sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

/**
 * Umeng's global configuration: log and encryption switches and the pre-initialisation.
 */
public class UMConfigure {

    private static boolean logEnabled;
    private static boolean encryptEnabled;
    private static String appKey;
    private static String channel;

    /**
     * In this stub the switch is only stored, while the real SDK turns its log output on or off.
     */
    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setEncryptEnabled(boolean enabled) {
        encryptEnabled = enabled;
    }

    /**
     * Records the app key and channel; the real SDK collects nothing before the full init either.
     */
    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }
}
