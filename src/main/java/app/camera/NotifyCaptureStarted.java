package app.camera;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraView;

import java.util.List;

import app.album.video.CameraFragment;

/**
 * On capture start, disposes each callback's fragment timer. Every listener in the list must be a
 * CameraCallback, or iteration throws ClassCastException.
 */
public class NotifyCaptureStarted implements Runnable {
    public final CameraView.u3a58_2 owner;

    public NotifyCaptureStarted(@NonNull CameraView.u3a58_2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (CameraFragment.CameraCallback callback
                : (List<CameraFragment.CameraCallback>) (List) owner.this$0.㠩) {
           CameraFragment.disposeTimer(callback.this$0);
        }

    }
}
