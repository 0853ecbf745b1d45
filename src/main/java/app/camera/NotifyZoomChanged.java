/*
 * Runnable that captures a zoom value with its float array and optional touch points at
 * construction, then forwards all three unchanged to onZoomChanged of each listener in the view's
 * list when run.
 */
package app.camera;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;

public class NotifyZoomChanged implements Runnable {

    public final CameraView.CameraCallbacks owner;
    public final float zoom;
    public final float[] floats;
    /**
     * May be null and is passed on as null.
     */
    public final PointF[] points;

    public NotifyZoomChanged(@NonNull CameraView.CameraCallbacks owner,
                             float zoom,
                             @NonNull float[] floats,
                             @Nullable PointF[] points) {
        this.owner = owner;
        this.zoom = zoom;
        this.floats = floats;
        this.points = points;
    }

    @Override
    public void run() {
        for (CameraListener listener : owner.view.mListeners) {
            listener.onZoomChanged(zoom, floats, points);
        }
    }
}
