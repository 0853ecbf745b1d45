// Stand-in for the Tencent LiteAV live player (native): only the snapshot callback type and the
// stop that callers use; nothing here plays live streams.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePlayer {

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }

    public int stopPlay(boolean clearLastFrame) {
        return 0;
    }
}
