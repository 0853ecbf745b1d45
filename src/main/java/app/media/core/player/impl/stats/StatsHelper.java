/*
 * StatsReporter is an enum singleton that keeps the application context and a start time, and logs
 * each report with the milliseconds since that start.
 */
package app.media.core.player.impl.stats;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * Reports which player features are used (decoder, mirror, thumbnails, seek points).
 */
public class StatsHelper {

    public enum StatsReporter {
        INSTANCE;

        public Context context;
        public long startedAt;

        public void init(Context context) {
            this.context = context.getApplicationContext();
        }

        public void start(Context context) {
            // elapsedRealtime is monotonic, so wall-clock changes do not skew the logged span;
            // before start is called, the span counts from boot.
            startedAt = SystemClock.elapsedRealtime();
        }

        public void report(String event, long value, int code) {
            Log.i("StatsReporter", event + " value=" + value + " code=" + code + " after "
                    + (SystemClock.elapsedRealtime() - startedAt) + "ms");
        }
    }
}
