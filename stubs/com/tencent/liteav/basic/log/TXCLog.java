// Stand-in for the Tencent LiteAV SDK log (native): writes to the Android log.
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {

    public static void log(int level, String tag, String message) {
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level + Log.VERBOSE)), tag, message);
    }
}
