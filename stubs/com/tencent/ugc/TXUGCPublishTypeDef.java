// Stand-in for the types of the Tencent VOD short-video upload (TXUGCPublish), which is not served:
// what the upload is given, what it reports, and its listener.
package com.tencent.ugc;

public class TXUGCPublishTypeDef {

    public static class TXPublishParam {
        /** The upload signature the app's server hands out. */
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    public static class TXPublishResult {
        /** 0 when the video is stored. */
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
