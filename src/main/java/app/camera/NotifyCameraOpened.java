/*
 * Runnable that starts the timer of the fragment behind each registered listener; because of the
 * raw-list cast, every entry in mListeners must be a CameraFragment.CameraCallback, or the loop
 * throws ClassCastException.
 */
package app.camera;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraView;

import java.util.List;

import app.album.video.CameraFragment;

public class NotifyCameraOpened implements Runnable {
    public final CameraView.CameraCallbacks owner;

    public NotifyCameraOpened(@NonNull CameraView.CameraCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (CameraFragment.CameraCallback callback
                : (List<CameraFragment.CameraCallback>) (List) owner.view.mListeners) {
            CameraFragment.startTimer(callback.fragment);
        }
    }
}
