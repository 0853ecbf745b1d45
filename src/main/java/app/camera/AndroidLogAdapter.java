/*
 * Bridges EventBus.Logger calls to android.util.Log, choosing the Log method by the numeric level
 * so that each message, tag and optional throwable reach logcat at a matching priority.
 */
package app.camera;

import android.util.Log;

import androidx.annotation.Nullable;

public class AndroidLogAdapter implements EventBus.Logger {
    // 0: verbose, 1: info, 2: warning, 3: error
    @Override
    public void log(int level, String tag, String message, @Nullable Throwable throwable) {
        switch (level) {
            case 0:
                Log.v(tag, message, throwable);
                break;
            case 1:
                Log.i(tag, message, throwable);
                break;
            case 2:
                Log.w(tag, message, throwable);
                break;
            case 3:
                Log.e(tag, message, throwable);
                break;
            // Levels outside 0 to 3 are dropped without any output.
            default:
                break;
        }
    }

}
