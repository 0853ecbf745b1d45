package app.album.video;

import java.util.List;

import u3751.u13e1.u3a58.u3a58_2;

public class HideLoadingCallback implements u3a58_2 {
    public final CameraFragment owner;

    public HideLoadingCallback(CameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public void 㩘(Object result) {
        // The result list is cast but unused; the callback only clears both owner flags.
        List list = (List)result;
        CameraFragment.setStorageReady(this.owner, false);
        CameraFragment.setPreviewVisible(this.owner, false);
    }
}
