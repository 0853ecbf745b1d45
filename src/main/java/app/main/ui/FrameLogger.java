/*
 * Logs, under the tag MainActivity, how many milliseconds passed between a Choreographer frame's
 * start and this callback.
 */
package app.main.ui;

import android.os.SystemClock;
import android.util.Log;
import android.view.Choreographer;

import com.privinia.client.bjxq.main.MainActivity;

import app.util.view.helper.DialogFactory;

public class FrameLogger implements Choreographer.FrameCallback {

    public FrameLogger(MainActivity activity) {
    }

    @Override
    public void doFrame(long j) {
        // The frame time arrives in nanoseconds, so dividing by 1,000,000 gives milliseconds; e.g.
        // uptime 5000 and j 4,984,000,000 log 16.
        long elapsed = SystemClock.uptimeMillis() - (j / 1000000);
        Log.i("MainActivity", DialogFactory.builder("")
                .append(elapsed).toString());
    }
}
