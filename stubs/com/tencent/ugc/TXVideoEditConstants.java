// Stand-in for the Tencent LiteAV UGC SDK (native, not usable on the JVM): the result type of
// TXVideoEditer.generateVideo and the view its preview draws into.
package com.tencent.ugc;

import android.widget.FrameLayout;

public class TXVideoEditConstants {
    public static final int GENERATE_RESULT_OK = 0;
    public static final int PREVIEW_RENDER_MODE_FILL_EDGE = 2;

    public static class TXPreviewParam {
        public FrameLayout videoView;
        public int renderMode;
    }

    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }

    public static class TXVideoInfo {
        public long duration;
    }
}
