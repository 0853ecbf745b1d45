/*
 * Handles a refused storage request the same way as a refused camera one: the owner's preview is
 * turned off.
 */
package app.album.video;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Storage permission denied; the preview stays off and the settings note shows.
 */
public class PhotoListCallback implements Action<List<String>> {
    public final CameraFragment owner;

    public PhotoListCallback(CameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        CameraFragment.setPreviewVisible(owner, false);
    }
}
