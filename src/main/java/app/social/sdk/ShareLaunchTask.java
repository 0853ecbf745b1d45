/*
 * Converts a share request's bean into the inner form the platform screens expect, attaches it to
 * the launch intent and routes that intent through ActivityResultHelper. Image beans have their
 * bitmap compressed against a 400 KB limit. Webpage and mini-program beans get a compressed
 * thumbnail, which is written to the configured shareUrl directory when it comes from a bitmap.
 * Beans of any other type are attached unchanged. When the launched screen returns, its result
 * code picks onComplete, onResult or onError on the request's own listener, and the manager's
 * global listener is called only when that one returns false.
 */
package app.social.sdk;

import android.content.Intent;
import android.text.TextUtils;

import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.client.android.socialsdk.bean.SocialShareImageInnerObject;
import com.privinia.client.android.socialsdk.bean.SocialShareImageObject;
import com.privinia.client.android.socialsdk.bean.SocialShareMiniProgramInnerObject;
import com.privinia.client.android.socialsdk.bean.SocialShareMiniProgramObject;
import com.privinia.client.android.socialsdk.bean.SocialShareWebpageInnerObject;
import com.privinia.client.android.socialsdk.bean.SocialShareWebpageObject;

import app.ui.router.ActivityResultHelper;
import social.callback.TextResultListener;
import app.util2.BitmapCompressor;

public class ShareLaunchTask implements Runnable {

    /**
     * Supplies the bean, the per-request listener and the manager whose shareListener is the
     * fallback.
     */
    public final ShareTask request;
    public final ActivityResultHelper listener;
    public final Intent intent;

    public ShareLaunchTask(ShareTask request, Intent intent, ActivityResultHelper listener) {
        this.request = request;
        this.intent = intent;
        this.listener = listener;
    }

    @Override
    public void run() {
        ContentShareBaseBean contentShareBaseBean = request.bean;
        if (contentShareBaseBean instanceof SocialShareImageObject) {
            SocialShareImageObject socialShareImageObject = (SocialShareImageObject) contentShareBaseBean;

            SocialShareImageInnerObject result = new SocialShareImageInnerObject();

            // The limit handed to the compressor for full images is 400 * 1024 = 409600 bytes,
            // well above the thumbnail limits below.
            byte[] bytes = BitmapCompressor.compressBitmap(socialShareImageObject.getImageBitmap(), 400 * 1024);
            result.setImageData(bytes);

            result.setImagePath(socialShareImageObject.getImagePath());

            result.setPlatform(socialShareImageObject.getPlatform());

            contentShareBaseBean = result;
        } else if (contentShareBaseBean instanceof SocialShareWebpageObject) {
            SocialShareWebpageObject webPageObject = (SocialShareWebpageObject) contentShareBaseBean;
            // shareUrl is read from the manager's config, so that config must be set before run or
            // this line throws.
            String cacheDir = SocialFeaturesManager.getInstance().config.shareUrl;

            SocialShareWebpageInnerObject result = new SocialShareWebpageInnerObject();

            // Starts from the caller's path, which is replaced below only when a thumbnail bitmap
            // is saved.
            result.setImagePath(webPageObject.getImagePath());

            // Example: platform "wx_timeline" lowers the limit from 131072 to 32768 bytes, while
            // any other platform string keeps 131072.
            int maxLength = 128 * 1024;
            // WeChat platforms get a smaller thumbnail limit
            switch (webPageObject.getPlatform()) {
                case "wx_session":
                case "wx_timeline":
                case "wx_favorite":
                    maxLength = 32 * 1024;
                    break;
            }

            // A bitmap wins over a path: its compressed bytes are both saved to disk and kept as
            // thumbData, so the stored path matches the data.
            if (webPageObject.getThumbBitmap() != null) {
                byte[] bytes = BitmapCompressor.compressBitmap(webPageObject.getThumbBitmap(), maxLength);

                String savePath = BitmapCompressor.saveBytes(bytes, cacheDir);

                result.setImagePath(savePath);

                result.setThumbData(bytes);
            } else {
                // With neither a bitmap nor a non-empty path, thumbData stays unset.
                if (!TextUtils.isEmpty(webPageObject.getImagePath())) {
                    byte[] bytes = BitmapCompressor.compressFile(webPageObject.getImagePath(), maxLength);
                    result.setThumbData(bytes);
                }
            }

            result.setPlatform(webPageObject.getPlatform());
            result.setTitle(webPageObject.getTitle());
            result.setDescription(webPageObject.getDescription());
            result.setUrl(webPageObject.getUrl());

            contentShareBaseBean = result;
        } else if (contentShareBaseBean instanceof SocialShareMiniProgramObject) {
            SocialShareMiniProgramObject miniProgramObject = (SocialShareMiniProgramObject) contentShareBaseBean;
            String cacheDir = SocialFeaturesManager.getInstance().config.shareUrl;

            SocialShareMiniProgramInnerObject result = new SocialShareMiniProgramInnerObject();

            result.setImagePath(miniProgramObject.getImagePath());

            // Mini programs keep the 131072-byte limit for every platform.
            int maxLength = 128 * 1024;

            if (miniProgramObject.getThumbBitmap() != null) {
                byte[] bytes = BitmapCompressor.compressBitmap(miniProgramObject.getThumbBitmap(), maxLength);

                String savePath = BitmapCompressor.saveBytes(bytes, cacheDir);

                result.setImagePath(savePath);

                result.setThumbData(bytes);
            } else {
                if (!TextUtils.isEmpty(miniProgramObject.getImagePath())) {
                    byte[] bytes = BitmapCompressor.compressFile(miniProgramObject.getImagePath(), maxLength);
                    result.setThumbData(bytes);
                }
            }

            result.setPlatform(miniProgramObject.getPlatform());
            result.setUserName(miniProgramObject.getUserName());
            result.setPath(miniProgramObject.getPath());
            result.setWebpageUrl(miniProgramObject.getWebpageUrl());
            result.setTitle(miniProgramObject.getShareTitle());
            result.setDescription(miniProgramObject.getDescription());
            // The plain title is used only when no share title is given.
            result.setTitle(TextUtils.isEmpty(miniProgramObject.getShareTitle())
                    ? miniProgramObject.getTitle() : miniProgramObject.getShareTitle());

            contentShareBaseBean = result;
        }

        // The screen reads the converted bean, or the original one for other types, under this
        // key.
        intent.putExtra("key_intent_social_bean", contentShareBaseBean);

        // callbacks report the platform of the bean the request was made with
        TextResultListener shareListener = request.listener;
        // contentShareBaseBean is reassigned above, so the lambda cannot capture it; these locals
        // can be captured.
        ContentShareBaseBean originalBean = request.bean;
        listener.route(intent, (key, resultCode, data) -> {
            // the global share listener is used when the request's own listener doesn't handle the result
            switch (resultCode) {
                case 16712193:
                    // request.listener is called without a null check, so every request must carry
                    // one.
                    if (!shareListener.onComplete(originalBean.getPlatform())) {
                        // This local shadows the listener field and holds the manager's shared
                        // listener, which may be null.
                        TextResultListener listener = request.manager.shareListener;
                        if (listener != null) {
                            listener.onComplete(originalBean.getPlatform());
                        }
                    }
                    break;
                case 16712195:
                    if (!shareListener.onResult(originalBean.getPlatform())) {
                        TextResultListener listener = request.manager.shareListener;
                        if (listener != null) {
                            listener.onResult(originalBean.getPlatform());
                        }
                    }
                    break;
                // Every result code other than the two above is treated as an error.
                default:
                    if (!shareListener.onError(originalBean.getPlatform())) {
                        TextResultListener listener = request.manager.shareListener;
                        if (listener != null) {
                            listener.onError(originalBean.getPlatform());
                        }
                    }
            }
        }, "");
    }
}
