/*
 * Exchanges a WeChat authorization code for an access token with a GET to the WeChat OAuth
 * endpoint, using the appId and appSecret from the manager's config. On HTTP 200 the body is
 * parsed as JSON and posted to the activity's handler as message 0x101. A missing config, any
 * other status code or any exception instead sets the same failure result code and finishes the
 * activity. Because it does blocking network I/O, run must not be called on the main thread.
 */
package app.social.share.wechat;

import android.os.Message;

import com.privinia.client.android.socialsdk.platforms.wechat.WeChatSocialSDKIntermediateActivity;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import app.social.sdk.ShareConfig;
import app.social.sdk.SocialFeaturesManager;
import app.util2.NetworkBitmapUtils;

public class WechatAuthTokenTask implements Runnable {

    public final WeChatSocialSDKIntermediateActivity activity;
    public final String code;

    public WechatAuthTokenTask(WeChatSocialSDKIntermediateActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        ShareConfig.WechatConfig config = null;

        ShareConfig shareConfig = SocialFeaturesManager.getInstance().config;
        if (shareConfig != null && shareConfig.wechatConfig != null) {
            config = shareConfig.wechatConfig;
        }

        if (config != null) {
            // The %1$s, %2$s and %3$s placeholders take appId, appSecret and code, in that order.
            String url = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%1$s&secret=%2$s&code=%3$s&grant_type=authorization_code", config.appId, config.appSecret, code);
            try {
                URL httpUrl = new URL(url);
                HttpsURLConnection urlConnection = (HttpsURLConnection) httpUrl.openConnection();

                urlConnection.setRequestMethod("GET");

                // The limits are 5000 ms to connect and 3000 ms to read; a timeout throws and ends
                // in the catch below.
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(3000);

                urlConnection.setRequestProperty("Content-type", "application/json");

                // Redirects are not followed, so the status check below treats a 3xx reply as a
                // failure.
                urlConnection.setInstanceFollowRedirects(false);

                urlConnection.connect();

                if (200 == urlConnection.getResponseCode()) {
                    String response = NetworkBitmapUtils.readStream(urlConnection);

                    // A body that is not JSON throws JSONException, which also ends in the failure
                    // branch.
                    JSONObject object = new JSONObject(response);

                    Message message = new Message();
                    message.what = 0x101;
                    message.obj = object;

                    activity.handler.sendMessage(message);
                } else {
                    // result fail
                    activity.setResult(16711938);
                    activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.setResult(16711938);
                activity.finish();
            }
        } else {
            // wechat config has not been set
            activity.setResult(16711938);
            activity.finish();
        }
    }
}
