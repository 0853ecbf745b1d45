/*
 * Permission action that makes the camera fragment's preview visible; the list it receives is not
 * read and nothing else changes.
 */
package app.album.video;

import java.util.List;

import com.yanzhenjie.permission.Action;

public class ShowLoadingCallback implements Action<List<String>> {
    public final CameraFragment owner;

    public ShowLoadingCallback(CameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(List<String> result) {
        List list = (List)result;
        CameraFragment.setPreviewVisible(this.owner, true);
    }
}
