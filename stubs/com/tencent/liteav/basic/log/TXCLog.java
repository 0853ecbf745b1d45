// Stand-in for the Tencent LiteAV SDK's log (native, not served): writes to android.util.Log.
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {
    public static void log(int level, String tag, String message) {
        Log.println(Math.max(level, Log.VERBOSE), tag, message);
    }
}
