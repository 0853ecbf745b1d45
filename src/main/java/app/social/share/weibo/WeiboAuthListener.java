/*
 * Receives the Weibo SDK's authorization outcome, turns it into the intermediate activity's result
 * and then finishes the activity. Cancel, failure and success each set a distinct result code.
 * Only success attaches a SocialAuthResultBean, under "key_activity_result_data", built from the
 * returned token.
 */
package app.social.share.weibo;

import android.content.Intent;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.privinia.client.android.socialsdk.bean.SocialAuthResultBean;
import com.privinia.client.android.socialsdk.platforms.weibo.WeiboSocialSDKIntermediateActivity;

import app.util.view.helper.DialogFactory;

public class WeiboAuthListener implements WbAuthListener {

    public final WeiboSocialSDKIntermediateActivity activity;

    public WeiboAuthListener(WeiboSocialSDKIntermediateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel() {
        activity.setResult(16711939);
        activity.finish();
    }

    @Override
    public void onFailure(WbConnectErrorMessage message) {
        DialogFactory.create("Weibo 授权失败 errorCode: ").append(message.getErrorCode())
                .append(", errorMsg: ").append(message.getErrorMessage()).toString();
        activity.setResult(16711938);
        activity.finish();
    }

    @Override
    public void onSuccess(Oauth2AccessToken token) {
        Intent intent = new Intent();

        SocialAuthResultBean authResultBean = new SocialAuthResultBean();

        // The token supplies a single id, so its uid fills both openid and uid.
        authResultBean.setOpenid(token.getUid());
        authResultBean.setAccessToken(token.getToken());
        authResultBean.setUid(token.getUid());
        authResultBean.setRefreshToken(token.getRefreshToken());
        // The bean takes a String, so the token's expiry time is stored as its decimal text.
        authResultBean.setExpiresIn(String.valueOf(token.getExpiresTime()));

        intent.putExtra("key_activity_result_data", authResultBean);

        activity.setResult(16711937, intent);
        activity.finish();
    }
}
