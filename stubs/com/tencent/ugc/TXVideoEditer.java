// Stand-in for the Tencent LiteAV UGC video editor (native, not usable on the JVM): "generating" a
// video writes the source video unchanged to the output path, then reports progress 1 and the
// result on the main thread, as the SDK reports them asynchronously; the preview shows the frame
// at the previewed time as an image, read with the platform's MediaMetadataRetriever.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
    private ImageView previewView;

    public TXVideoEditer(Context context) {
    }

    public int setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return 0;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        this.listener = listener;
    }

    /**
     * The resolution is ignored and the copy runs on the calling thread; the real editor encodes
     * at that resolution in the background.
     */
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

    /** The preview draws into the param's view, the whole frame in it (fill edge) or filling it. */
    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
        previewView = new ImageView(param.videoView.getContext());
        previewView.setScaleType(param.renderMode == TXVideoEditConstants.PREVIEW_RENDER_MODE_FILL_EDGE
                ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        param.videoView.addView(previewView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The preview shows the frame at this time (ms): the stand-in keeps the time and shows the
     * frame that the platform's MediaMetadataRetriever reads there (none: the preview is empty).
     */
    public void previewAtTime(long timeMs) {
        previewTime = timeMs;
        if (previewView == null) {
            return;
        }
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime(timeMs * 1000);
            retriever.release();
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
        }
        previewView.setImageBitmap(frame);
    }

    /**
     * This stub only drops the listener; the real editor also frees its native resources here.
     */
    public void release() {
        listener = null;
    }
}
