/*
 * Toggles the camera button's running state on each confirmed single tap, meaning a tap that is
 * not followed by a second tap.
 */
package editor.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.privinia.client.android.editor.view.CameraButtonView;

public class CameraButtonTapListener extends GestureDetector.SimpleOnGestureListener {
    public final CameraButtonView cameraButton;

    public CameraButtonTapListener(final CameraButtonView cameraButton) {
        super();
        this.cameraButton = cameraButton;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        cameraButton.toggleRunning();

        // Returns false, so the tap is not reported as consumed.
        return false;
    }
}
