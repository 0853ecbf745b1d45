/*
 * Gets the Tencent instance in onInit, then signs in at once with tencent.login, or shares in two
 * steps: share hands the request to a pool worker and returns, and handleMessage later receives a
 * Bundle of share parameters and calls shareToQzone or shareToQQ. Whichever listener was set last
 * gets QQ's answer through onActivityResult and ends the Activity. Mini program requests fall to
 * the base default.
 */
package com.privinia.client.android.socialsdk.platforms.qq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.client.android.socialsdk.bean.SocialAuthReqBean;
import com.privinia.client.android.socialsdk.bean.SocialAuthResultBean;
import com.privinia.client.android.socialsdk.bean.SocialShareImageInnerObject;
import com.privinia.client.android.socialsdk.bean.SocialShareTextObject;
import com.privinia.client.android.socialsdk.bean.SocialShareWebpageInnerObject;
import com.privinia.client.android.socialsdk.platforms.BaseSocialSDKIntermediateActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import app.social.sdk.SocialFeaturesManager;
import app.social.sdk.SocialThreadPool;
import social.qq.share.QQShareResultPoster;

/**
 * Carries a sign-in or share request to QQ (session or Qzone) and answers with the result codes
 * of the other platforms.
 */
public class QQSocialSDKIntermediateActivity extends BaseSocialSDKIntermediateActivity {

    public Tencent tencent;
    public IUiListener listener;

    public static BaseSocialSDKIntermediateActivity.SocialHandler getHandler(QQSocialSDKIntermediateActivity activity) {
        // Exposes the handler created in onCreate; it is null before onCreate runs.
        return activity.handler;
    }

    /**
     * The QQ share parameters of a share request: title, summary, target URL and image.
     */
    public static Bundle buildShareParams(QQSocialSDKIntermediateActivity activity, ContentShareBaseBean shareBean) {
        // Webpage and text both use req_type 1; the image branch passes only the path, never
        // imageData, and any other type, bitmap-based outer objects included, gives an empty
        // Bundle.
        Bundle params = new Bundle();
        if (shareBean instanceof SocialShareWebpageInnerObject) {
            SocialShareWebpageInnerObject page = (SocialShareWebpageInnerObject) shareBean;
            params.putInt("req_type", 1);
            params.putString("title", page.getTitle());
            params.putString("summary", page.getDescription());
            params.putString("targetUrl", page.getUrl());
            params.putString("imageUrl", page.getImagePath());
        } else if (shareBean instanceof SocialShareImageInnerObject) {
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", ((SocialShareImageInnerObject) shareBean).getImagePath());
        } else if (shareBean instanceof SocialShareTextObject) {
            params.putInt("req_type", 1);
            params.putString("summary", ((SocialShareTextObject) shareBean).getText());
        }
        return params;
    }

    @Override
    public void onInit() {
        // Runs before dispatch, so tencent is set by the time authorize or handleMessage uses it.
        tencent = SocialFeaturesManager.getInstance().getTencent();
    }

    @Override
    public void authorize(SocialAuthReqBean request) {
        // Kept in a field so onActivityResult can hand QQ's answer to it.
        listener = new AuthListener();
        tencent.login(this, "all", listener);
    }

    @Override
    public void share(ContentShareBaseBean request) {
        // Returns without finishing; the Activity stays open until a listener callback or
        // onActivityResult finishes it.
        SocialThreadPool.getInstance().submit(new QQShareResultPoster(this, request));
    }

    @Override
    public void handleMessage(Message msg) {
        // Acts only on what 513 carrying a Bundle while the request is a share; anything else is
        // ignored and the Activity stays open.
        if (msg.what == 513 && msg.obj instanceof Bundle && bean instanceof ContentShareBaseBean) {
            // Replaces any earlier listener so the coming activity result reaches the share
            // callbacks.
            listener = new ShareListener();
            // Only qq_zone goes to Qzone; qq_session and any other value share to QQ.
            if ("qq_zone".equals(((ContentShareBaseBean) bean).getPlatform())) {
                tencent.shareToQzone(this, (Bundle) msg.obj, listener);
            } else {
                tencent.shareToQQ(this, (Bundle) msg.obj, listener);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes when no listener exists yet or Tencent.onActivityResultData returns false;
        // otherwise a listener callback sets the result and finishes.
        if (listener == null || !Tencent.onActivityResultData(requestCode, resultCode, data, listener)) {
            finish();
        }
    }

    private class AuthListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // A non-JSON response becomes an empty object, so each optString below yields an empty
            // string rather than null.
            JSONObject json = response instanceof JSONObject ? (JSONObject) response : new JSONObject();
            SocialAuthResultBean result = new SocialAuthResultBean();
            result.setOpenid(json.optString("openid"));
            result.setAccessToken(json.optString("access_token"));
            result.setExpiresIn(json.optString("expires_in"));
            // unionid, uid and refreshToken stay null in this result.
            setResult(16711937, new Intent().putExtra("key_activity_result_data", result));
            finish();
        }

        @Override
        public void onError(UiError error) {
            setResult(16711938);
            finish();
        }

        @Override
        public void onCancel() {
            setResult(16711939);
            finish();
        }
    }

    private class ShareListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // Returns the original request bean as the result data; nothing from the response is
            // kept.
            setResult(16712193, new Intent().putExtra("key_activity_result_data", bean));
            finish();
        }

        @Override
        public void onError(UiError error) {
            setResult(16712194);
            finish();
        }

        @Override
        public void onCancel() {
            setResult(16712195);
            finish();
        }
    }
}
