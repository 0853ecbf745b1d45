/*
 * Permission action that marks the owning camera fragment's storage as not ready and hides its
 * preview.
 */
package app.album.video;

import java.util.List;

import com.yanzhenjie.permission.Action;

public class HideLoadingCallback implements Action<List<String>> {
    public final CameraFragment owner;

    public HideLoadingCallback(CameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(List<String> result) {
        List list = (List)result;
        // The list passed in is not read; both flags are set to false on every call.
        CameraFragment.setStorageReady(this.owner, false);
        CameraFragment.setPreviewVisible(this.owner, false);
    }
}
