// Stand-in for the Geetest one-login SDK (not served; it needs the phone's mobile operator): its log helper, as the SDK's own classes in the app call it.
package com.geetest.onelogin.util;

import android.util.Log;

public class Logger {
    public static final String LOG_TAG = "Geetest_OneLogin";

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }
}
