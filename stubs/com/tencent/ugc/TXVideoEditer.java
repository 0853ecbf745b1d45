// Stand-in for the Tencent LiteAV UGC video editor (native, not usable on the JVM): "generating" a
// video writes the source video unchanged to the output path, then reports progress 1 and the
// result on the main thread, as the SDK reports them asynchronously.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class TXVideoEditer {

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String videoPath;
    private TXVideoGenerateListener listener;
    private long previewTime;

    public TXVideoEditer(Context context) {
    }

    public int setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return 0;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        this.listener = listener;
    }

    public void generateVideo(int resolution, String outputPath) {
        TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        try {
            Files.copy(Paths.get(videoPath), Paths.get(outputPath), StandardCopyOption.REPLACE_EXISTING);
            result.retCode = TXVideoEditConstants.GENERATE_RESULT_OK;
        } catch (IOException e) {
            result.retCode = -1;
            result.descMsg = e.getMessage();
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGenerateProgress(1f);
                listener.onGenerateComplete(result);
            }
        });
    }

    /** The preview shows the frame at this time (ms); the stand-in keeps the time. */
    public void previewAtTime(long timeMs) {
        previewTime = timeMs;
    }

    public void release() {
        listener = null;
    }
}
