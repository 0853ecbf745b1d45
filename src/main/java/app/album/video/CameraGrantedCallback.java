/*
 * Handles the camera grant by telling the owner its camera permission is checked; the owner picks
 * the next check from there.
 */
package app.album.video;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Camera permission granted; goes on to the microphone (video) or storage (photo) check.
 */
public class CameraGrantedCallback implements Action<List<String>> {
    public final CameraFragment owner;

    public CameraGrantedCallback(CameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        CameraFragment.setCameraPermissionChecked(owner);
    }
}
