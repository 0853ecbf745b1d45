// Stand-in for the Tencent LiteAV UGC SDK (native, not usable on the JVM): the result type of
// TXVideoEditer.generateVideo.
package com.tencent.ugc;

public class TXVideoEditConstants {
    public static final int GENERATE_RESULT_OK = 0;

    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }

    public static class TXVideoInfo {
        public long duration;
    }
}
