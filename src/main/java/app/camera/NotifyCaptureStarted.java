/*
 * Runnable that disposes the timer of the fragment behind each registered listener when run; like
 * the other notifiers it casts mListeners through a raw List, so each entry must be a
 * CameraFragment.CameraCallback.
 */
package app.camera;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraView;

import java.util.List;

import app.album.video.CameraFragment;

public class NotifyCaptureStarted implements Runnable {
    public final CameraView.CameraCallbacks owner;

    public NotifyCaptureStarted(@NonNull CameraView.CameraCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (CameraFragment.CameraCallback callback
                : (List<CameraFragment.CameraCallback>) (List) owner.view.mListeners) {
           CameraFragment.disposeTimer(callback.fragment);
        }

    }
}
