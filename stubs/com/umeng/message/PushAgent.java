// Stand-in for the Umeng push SDK (closed-source, native, not usable on the JVM): keeps the app key and secret; registers no device.
package com.umeng.message;

import android.content.Context;

/**
 * Entry point of the Umeng push SDK.
 */
public class PushAgent {

    private static String appKey;
    private static String messageSecret;

    /**
     * Stores the push credentials for the later registration.
     */
    public static void setup(Context context, String key, String secret) {
        appKey = key;
        messageSecret = secret;
    }
}
