// Stand-in for the Tencent LiteAV UGC recorder (native, not usable on the JVM). The app records
// through the camera view; this recorder is only ever stopped, and with no recording running the
// stop reports an error code and no result, as the SDK does.
package com.tencent.ugc;

import android.content.Context;

public class TXUGCRecord {
    private static TXUGCRecord instance;
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TXRecordCommon.ITXVideoRecordListener listener;

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord();
        }
        return instance;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    /**
     * The listener is kept but never called in this stub, while the real recorder reports events,
     * progress and the result through it.
     */
    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    public int stopRecord() {
        return -1;
    }

    /** The recorder's beauty filter level (0 = off). */
    public static class TXBeautyManager {
        public int beautyLevel;

        public void setBeautyLevel(int level) {
            beautyLevel = level;
        }
    }
}
