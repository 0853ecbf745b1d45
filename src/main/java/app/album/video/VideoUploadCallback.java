/*
 * Forwards each progress report unchanged to the fragment. On completion, a retCode of 0 stores
 * the video id and URL on the same PhotoInfo before submitting, so the submit sees them. Any other
 * code shows descMsg and resets the upload.
 */
package app.album.video;

import com.privinia.zzkit.bean.PhotoInfo;
import com.tencent.ugc.TXUGCPublishTypeDef;

import app.ui.ToastUtils;

/**
 * The video upload of the publish screen: moves the progress bar, and once the video is stored
 * keeps its id and address on the video and goes on to the pictures and the submit.
 */
public class VideoUploadCallback implements TXUGCPublishTypeDef.ITXVideoPublishListener {
    public final BaskPublishFragment fragment;
    public final PhotoInfo videoPhoto;

    public VideoUploadCallback(BaskPublishFragment fragment, PhotoInfo videoPhoto) {
        this.fragment = fragment;
        this.videoPhoto = videoPhoto;
    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        BaskPublishFragment.updateVideoProgress(fragment, uploadBytes, totalBytes);
    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
        if (result.retCode == 0) {
            videoPhoto.setVideo_id(result.videoId);
            videoPhoto.setUploaded_url(result.videoURL);
            BaskPublishFragment.submitBaskFrom(fragment);
        } else {
            ToastUtils.showWarningToast(BaskPublishFragment.getActivityContext(fragment), result.descMsg);
            BaskPublishFragment.resetUpload(fragment);
        }
    }
}
