// Stand-in for the Tencent LiteAV video surface (native renderer, not usable on the JVM): a plain
// frame that the player is attached to; it draws no video.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Does nothing in this stub; the real view frees its renderer here.
     */
    public void onDestroy() {
    }
}
