/*
 * Finishes a video recording for each fragment behind the view's listeners. It resets the
 * recording state, then discards clips under three seconds or sends longer ones to the photo
 * editor. The recorded length is read before it is reset at the end of each iteration, so that
 * order must hold. A null output file throws RuntimeException.
 */
package app.camera;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraView;
import com.privinia.zzkit.bean.PhotoInfo;

import java.io.File;
import java.util.List;

import app.album.video.CameraFragment;
import app.album.video.util.EditorFileUtils;
import com.geetest.onelogin.app.AppUtils;

public class VideoCompleteTask implements Runnable {

    public final CameraView.CameraCallbacks owner;
    public final CaptureOptions options;

    public VideoCompleteTask(@NonNull CameraView.CameraCallbacks owner,
                             @NonNull CaptureOptions options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public void run() {
        File file = options.file;

        for (CameraFragment.CameraCallback callback
                : (List<CameraFragment.CameraCallback>) (List) owner.view.mListeners) {
            CameraFragment.setRecording(callback.fragment, false);
            CameraFragment.updateRecordTimeStatic(callback.fragment, 0L);

            // A clip of 60000 ms or more also stops the camera button's recording, and because it
            // exceeds 3000 ms it then goes to the editor branch below.
            if (CameraFragment.getRecordedMillis(callback.fragment) >= 1000 * 60) {
                CameraFragment.getCameraButton(callback.fragment).stopRecording();
            }

            // For example, a 2500 ms clip takes this branch: the note view is hidden, the
            // short-video view is shown, the file is deleted and onCameraOpened is called 1500 ms
            // later.
            if (CameraFragment.getRecordedMillis(callback.fragment) < 3000) {
                CameraFragment.getRecordNoteView(callback.fragment).setVisibility(View.GONE);

                CameraFragment.getShortVideoView(callback.fragment).setVisibility(View.VISIBLE);
                CameraFragment.getShortVideoView(callback.fragment).postDelayed(() -> callback.onCameraOpened(), 1500);
                if (file == null) {
                    throw new RuntimeException("File is only available when takeVideo(File) is used.");
                }
                EditorFileUtils.deleteRecursively(file);
                if (file == null) {
                    throw new RuntimeException("File is only available when takeVideo(File) is used.");
                }
                EditorFileUtils.deleteRecursively(file);

            } else {
                Context context = callback.fragment.getContext();
                if (file == null) {
                    throw new RuntimeException("File is only available when takeVideo(File) is used.");
                }
                AppUtils.scanFile(context, file.getAbsolutePath());

                // A 45000 ms clip reaches this point and yields a video PhotoInfo with the file
                // path and a duration of 45000.
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setVideo(true);
                if (file == null) {
                    throw new RuntimeException("File is only available when takeVideo(File) is used.");
                }
                photoInfo.setPhotoPath(file.getAbsolutePath());
                photoInfo.setDuration(CameraFragment.getRecordedMillis(callback.fragment));

                CameraFragment.openPhotoEditorStatic(callback.fragment,photoInfo);
            }
            // The reset comes only after the duration has been copied into photoInfo above.
            CameraFragment.setRecordedMillis(callback.fragment, 0L);
        }
    }
}
