/*
 * Runnable that carries one PictureResult and, when run, passes it to onPictureTaken of every
 * CameraListener in the view's list, in list order; all listeners share the same result object.
 */
package app.camera;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;

public class NotifyPictureTaken implements Runnable {
    public final CameraView.CameraCallbacks owner;
    public final PictureResult picture;

    public NotifyPictureTaken(@NonNull CameraView.CameraCallbacks owner,
                              @NonNull PictureResult picture) {
        this.owner = owner;
        this.picture = picture;
    }

    @Override
    public void run() {
        for (CameraListener listener : owner.view.mListeners) {
            listener.onPictureTaken(picture);
        }
    }
}
