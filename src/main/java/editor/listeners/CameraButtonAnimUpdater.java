/*
 * Drives a camera button's offset from an animator's 0-to-1 progress and asks the button to
 * redraw.
 */
package editor.listeners;

import android.animation.ValueAnimator;

import com.privinia.client.android.editor.view.CameraButtonView;

public class CameraButtonAnimUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final CameraButtonView cameraButton;

    public CameraButtonAnimUpdater(CameraButtonView cameraButton) {
        this.cameraButton = cameraButton;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator produces float values.
        float value = (float) animation.getAnimatedValue();

        // Runs the offset backwards while the button is running: radius 40, value 0.25 gives 30
        // when running, otherwise 10.
        float mul = CameraButtonView.isRunning(cameraButton) ? 1 - value : value;

        CameraButtonView.setOffset(cameraButton, (int) (mul * CameraButtonView.getRadius(cameraButton)));

        // postInvalidate requests a redraw and may be called off the UI thread.
        cameraButton.postInvalidate();
    }
}
