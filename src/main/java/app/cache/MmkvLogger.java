/*
 * Receives MMKV's log messages and recovery callbacks. It forwards each log line to Android Log
 * under tag ZZCache, but only while LogConfig.DEBUG is set. It also tells MMKV to discard the data
 * when a CRC check or file length check fails.
 */
package app.cache;

import android.util.Log;

import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

public final class MmkvLogger implements MMKVHandler {
    @Override
    public void mmkvLog(MMKVLogLevel level, String file, int line
            , String function, String message) {
        if (!LogConfig.DEBUG) return;
        String logStr = "<" + file + ":" + line + "::" + function + "> " + message;
        // Maps ordinals 0 to 3 to Log.d, i, w and e, and any other ordinal to Log.v. This depends
        // on the declaration order of MMKVLogLevel.
        switch (level.ordinal()) {
            case 0:
                Log.d("ZZCache", logStr);
                break;
            case 1:
                Log.i("ZZCache", logStr);
                break;
            case 2:
                Log.w("ZZCache", logStr);
                break;
            case 3:
                Log.e("ZZCache", logStr);
                break;
            default:
                Log.v("ZZCache", logStr);
                break;
        }
    }

    /**
     * Both failure callbacks answer OnErrorDiscard, so the contents of a damaged file are dropped
     * rather than recovered.
     */
    @Override
    public MMKVRecoverStrategic onMMKVCRCCheckFail(String s) {
        return MMKVRecoverStrategic.OnErrorDiscard;
    }

    @Override
    public MMKVRecoverStrategic onMMKVFileLengthError(String s) {
        return MMKVRecoverStrategic.OnErrorDiscard;
    }

    @Override
    public boolean wantLogRedirecting() {
        // Returning true makes MMKV send its log output to mmkvLog instead of logging it itself.
        return true;
    }
}
