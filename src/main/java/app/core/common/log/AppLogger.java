/*
 * Thin static wrappers over android.util.Log. String.valueOf turns a null message into the text
 * "null".
 */
package app.core.common.log;

import android.util.Log;

/**
 * The app's log calls, written to android.util.Log.
 */
public class AppLogger {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs at error level under the fixed tag "AppLogger".
     */
    public static void e(String msg) {
        Log.e("AppLogger", String.valueOf(msg));
    }
}
