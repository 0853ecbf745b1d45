/*
 * Receives WeChat's callback intents. On creation, and again for each new intent, it passes the
 * intent to the shared API from SocialFeaturesManager, whose handleIntent calls back onReq or
 * onResp on this activity. A response is forwarded through WechatHelper's observable and the
 * activity then finishes. When handleIntent returns false or throws, listeners are notified with
 * no response object and the activity finishes, so a waiting subscriber still hears back.
 */
package com.privinia.client.android.socialsdk.platforms.wechat;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.social.sdk.SocialFeaturesManager;
import app.social.share.wechat.WechatHelper;

public abstract class WXEntryBaseActivity extends AppCompatActivity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        wxApi = SocialFeaturesManager.getInstance().getWxApi();
        if (wxApi == null) {
            finish();
        }
        // wxApi为空时下面的调用抛出异常，由catch通知监听者
        try {
            if (!wxApi.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            WechatHelper.getInstance().observable.notifyListeners();
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the current one first, so getIntent() hands it to handleIntent;
        // wxApi is the instance fetched in onCreate.
        setIntent(intent);
        try {
            if (!wxApi.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            WechatHelper.getInstance().observable.notifyListeners();
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        //通知监听者
        WechatHelper.getInstance().observable.notifyListeners(resp);
        finish();
    }
}
