package app.album.video;

import java.util.List;

import u3751.u13e1.u3a58.u3a58_2;

public class ShowLoadingCallback implements u3a58_2 {
    public final CameraFragment owner;

    public ShowLoadingCallback(CameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public void 㩘(Object result) {
        // The result list is cast but unused; only the preview is shown.
        List list = (List)result;
        CameraFragment.setPreviewVisible(this.owner, true);
    }
}
