/*
 * Recording timer consumer that turns each tick count into elapsed milliseconds and passes the
 * time to the camera fragment's record-time display.
 */
package app.album.video;

import io.reactivex.functions.Consumer;

/**
 * 摄影-每0.1秒
 */
public class ProgressTickListener implements Consumer<Long> {
    public final CameraFragment owner;

    public ProgressTickListener(CameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Long tick) throws Exception {
        // Tick n, counted from 0, means n+1 intervals of 100 ms: tick 0 gives 100 ms and tick 9
        // gives 1000 ms.
        CameraFragment.setRecordedMillis(this.owner, (long)((tick + 1L) * 100L));
        CameraFragment.updateRecordTimeStatic(this.owner, CameraFragment.getRecordedMillis(this.owner));
    }
}
