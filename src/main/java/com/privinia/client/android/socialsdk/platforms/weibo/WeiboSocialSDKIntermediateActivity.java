/*
 * Runs Weibo login and sharing from an intermediate activity. onInit registers the app with the
 * Weibo SDK using keys from the shared config, authorize starts an SSO flow, and share hands the
 * request to a background task. That task's work comes back through handleMessage, which builds
 * the share handler and its callback and sends the message. onActivityResult then routes the
 * returned intent by the type of the inherited request bean: auth results go to the SSO handler
 * and share results to the share handler. Failure paths set a result code and finish.
 */
package com.privinia.client.android.socialsdk.platforms.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.client.android.socialsdk.bean.SocialAuthReqBean;
import com.privinia.client.android.socialsdk.platforms.BaseSocialSDKIntermediateActivity;

import app.social.sdk.ShareConfig;
import app.social.sdk.SocialFeaturesManager;
import app.social.sdk.SocialThreadPool;
import app.social.share.weibo.WeiboAuthListener;
import app.social.share.weibo.WeiboShareTask;
import app.util2.BitmapCompressor;

public class WeiboSocialSDKIntermediateActivity extends BaseSocialSDKIntermediateActivity {

    /**
     * Created per share in handleMessage; while it is null, onActivityResult reports the cancel
     * code for a share.
     */
    public WbShareHandler shareHandler;
    /**
     * Set only by authorize; only a non-null value, together with an auth request bean, sends
     * onActivityResult to the SSO callback.
     */
    public SsoHandler ssoHandler;
    /**
     * Passed to doResultIntent so the returned share outcome reaches ShareResultCallback.
     */
    public WbShareCallback shareCallback;

    public static ImageObject buildImageObject(WeiboSocialSDKIntermediateActivity activity, byte[] imageBytes, String imageUrl, boolean useThumbnailImageData) {
        return activity.createImageObject(imageBytes, imageUrl, useThumbnailImageData);
    }

    /**
     * Lets callers that hold only the activity reach the handler inherited from the base class.
     */
    public static BaseSocialSDKIntermediateActivity.SocialHandler getSocialHandler(WeiboSocialSDKIntermediateActivity activity) {
        return activity.handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInit() {
        // The AuthInfo takes the app key, redirect URI and scope from the shared config, and the
        // SDK is installed with the application context rather than the activity.
        ShareConfig config = SocialFeaturesManager.getInstance().config;
        AuthInfo authInfo = new AuthInfo(getApplicationContext(),
                config.weiboConfig.appKey,
                config.weiboConfig.redirectUri,
                config.weiboConfig.scope);

        WbSdk.install(getApplicationContext(), authInfo);
    }

    @Override
    public void authorize(SocialAuthReqBean reqBean) {
        // A fresh SsoHandler is made per request, and onActivityResult forwards the returned
        // intent to this same instance.
        ssoHandler = new SsoHandler(this);
        ssoHandler.authorize(new WeiboAuthListener(this));
    }

    @Override
    public void share(ContentShareBaseBean reqBean) {
        // Share preparation runs on the shared thread pool rather than on the calling thread.
        SocialThreadPool.getInstance().submit(new WeiboShareTask(this, reqBean));
    }


    public final ImageObject createImageObject(byte[] imageBytes, String imageUrl, boolean useThumbnailImageData) {
        ImageObject imageObject = new ImageObject();
        // Raw bytes take priority over the URL; when the bytes are null and the URL is null or
        // empty, the object is returned without imageData.
        if (imageBytes != null) {
            imageObject.imageData = imageBytes;
        } else if (!TextUtils.isEmpty(imageUrl)) {
            // Reads the file through BitmapCompressor, passing 409600 (400 × 1024) as the size
            // argument.
            imageObject.imageData = BitmapCompressor.compressFile(imageUrl, 400 * 1024L);
        }
        return imageObject;
    }

    /**
     * Each outcome sets its result code and finishes the activity.
     */
    private class ShareResultCallback implements WbShareCallback {

        @Override
        public void onWbShareSuccess() {
            setResult(16712193);
            finish();
        }

        @Override
        public void onWbShareCancel() {
            setResult(16712195);
            finish();
        }

        @Override
        public void onWbShareFail() {
            setResult(16712194);
            finish();
        }

    }


    @Override
    public void handleMessage(Message msg) {
        // Only messages with what 513 are handled; all others are ignored.
        if(msg.what == 513){
            Object obj = msg.obj;
            if(obj instanceof WeiboMultiMessage){
                shareHandler = new WbShareHandler(this);
                shareHandler.registerApp();
                // The callback is created before shareMessage, so it is ready when the result
                // intent reaches onActivityResult.
                shareCallback = new ShareResultCallback();
                shareHandler.shareMessage((WeiboMultiMessage)obj,true);
            }else{
                // A payload that is not a WeiboMultiMessage ends with the same code as
                // onWbShareFail.
                setResult(16712194);
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Auth is checked first, and it needs both an auth request bean and an SsoHandler made by
        // authorize.
        boolean authUnprocessed = bean instanceof SocialAuthReqBean && ssoHandler != null;
        if(authUnprocessed){
            if(data != null){
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }else{
                // A missing intent for an auth request ends the activity with its own code instead
                // of calling the SSO callback.
                setResult(16711939);
                finish();
            }
        }else{
            boolean shareUnprocessed = bean instanceof ContentShareBaseBean;
            if(shareUnprocessed){
                // A missing intent, missing extras or no share handler yet is reported with the
                // same code as onWbShareCancel.
                if( data == null || data.getExtras() == null || shareHandler == null ){
                    setResult(16712195);
                    finish();
                }else{
                    shareHandler.doResultIntent(data, shareCallback);
                }
            }else{
                // Any other bean type finishes without setting a result.
                finish();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
