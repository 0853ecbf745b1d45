// Stand-in for the Tencent LiteAV UGC video info reader (native, not usable on the JVM): reads a
// video file's length through the platform's MediaMetadataRetriever.
package com.tencent.ugc;

import android.content.Context;
import android.media.MediaMetadataRetriever;

public class TXVideoInfoReader {
    private static TXVideoInfoReader instance;

    public static synchronized TXVideoInfoReader getInstance(Context context) {
        if (instance == null) {
            instance = new TXVideoInfoReader();
        }
        return instance;
    }

    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String path) {
        TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            info.duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    private static long parse(String value) {
        return value == null ? 0 : Long.parseLong(value);
    }
}
