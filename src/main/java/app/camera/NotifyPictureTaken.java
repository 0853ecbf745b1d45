package app.camera;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;

/**
 * Passes one captured picture to every registered CameraListener, in list order, on whichever
 * thread runs this task.
 */
public class NotifyPictureTaken implements Runnable {
    public final CameraView.u3a58_2 owner;
    public final PictureResult picture;

    public NotifyPictureTaken(@NonNull CameraView.u3a58_2 owner,
                              @NonNull PictureResult picture) {
        this.owner = owner;
        this.picture = picture;
    }

    @Override
    public void run() {
        for (CameraListener listener : owner.this$0.㠩) {
            listener.onPictureTaken(picture);
        }
    }
}
