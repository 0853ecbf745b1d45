/*
 * Handles the microphone grant in the camera screen's permission chain: it marks storage as ready
 * on the owner, then runs the owner's storage check, in that order.
 */
package app.album.video;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Microphone permission granted; goes on to the storage check.
 */
public class AudioGrantedCallback implements Action<List<String>> {
    public final CameraFragment owner;

    public AudioGrantedCallback(CameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        CameraFragment.setStorageReady(owner, true);
        CameraFragment.checkStorage(owner);
    }
}
