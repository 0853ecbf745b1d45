// Stand-in for the Tencent LiteAV UGC SDK (native, not usable on the JVM): the recorder's listener
// and result types.
package com.tencent.ugc;

import android.os.Bundle;

public class TXRecordCommon {
    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }

    public static class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }
}
