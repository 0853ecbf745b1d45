/*
 * The constructor creates the publisher and registers this object as its listener. The callback
 * field can therefore be swapped at any time without registering again. upload copies the params
 * into a TXPublishParam and starts publishing.
 */
package app.core.editor.album.video.upload;

import android.content.Context;

import com.tencent.ugc.TXUGCPublish;
import com.tencent.ugc.TXUGCPublishTypeDef;

/**
 * Uploads a post's video to the video cloud (TXUGCPublish) and hands its progress and result to
 * the callback that is set at the time they arrive.
 */
public class VideoUploader implements TXUGCPublishTypeDef.ITXVideoPublishListener {
    public final TXUGCPublish publish;
    /**
     * May be null; progress and completion events that arrive while it is null are dropped.
     */
    public TXUGCPublishTypeDef.ITXVideoPublishListener callback;

    public VideoUploader(Context context, String appId) {
        // Using the application context keeps the publisher from holding on to an activity.
        publish = new TXUGCPublish(context.getApplicationContext(), appId);
        publish.setListener(this);
    }

    public void upload(UploadParams params) {
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = params.sign;
        param.videoPath = params.photoPath;
        param.coverPath = params.videoCoverPath;
        publish.publishVideo(param);
    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        if (callback != null) {
            callback.onPublishProgress(uploadBytes, totalBytes);
        }
    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
        if (callback != null) {
            callback.onPublishComplete(result);
        }
    }
}
