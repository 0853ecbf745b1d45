/*
 * Runnable that records the view's current keep-screen-on state on the view, then switches
 * keep-screen-on on only if the recorded state was off.
 */
package app.camera;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraView;

public class ScreenWakeTask implements Runnable {
    public final CameraView view;

    public ScreenWakeTask(@NonNull CameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        CameraView.setKeepScreenOnFlag(view,
                view.getKeepScreenOn());
        if (!CameraView.getKeepScreenOnFlag(view))
            view.setKeepScreenOn(true);
    }
}
