// Stand-in for the Tencent LiteAV live player (native): only the snapshot callback type, the stop,
// the decoder switch and the snapshot that callers use; nothing here plays live streams, so a
// snapshot has no frame.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePlayer {

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }

    public int stopPlay(boolean clearLastFrame) {
        return 0;
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    /**
     * This always passes null, because this stub plays nothing; the SDK's live player passes a
     * Bitmap of the current video frame.
     */
    public void snapshot(ITXSnapshotListener listener) {
        listener.onSnapshot(null);
    }
}
