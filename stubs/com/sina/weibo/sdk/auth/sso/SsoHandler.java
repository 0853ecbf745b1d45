// Stand-in for the Weibo SDK 4.x API (only an incompatible API is served): single sign-on through the Weibo app, which answers with an Activity result.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/**
 * Asks the Weibo app to sign the user in; its answer comes back through authorizeCallBack.
 */
public class SsoHandler {

    private static final int REQUEST_CODE = 32973;

    private final Activity activity;
    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the Weibo app's sign-in screen; without the Weibo app the sign-in fails at once.
     */
    public void authorize(WbAuthListener listener) {
        this.listener = listener;
        if (!WbSdk.isWbInstall(activity)) {
            listener.onFailure(new WbConnectErrorMessage("not_installed", "Weibo app not installed"));
            return;
        }
        Intent intent = new Intent();
        intent.setClassName("com.sina.weibo", "com.sina.weibo.SSOActivity");
        intent.putExtra("appKey", WbSdk.getAuthInfo() == null ? null : WbSdk.getAuthInfo().appKey);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Reads the Weibo app's answer: a token on RESULT_OK, an "error" extra on failure, else a cancel.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("error") == null) {
            listener.onSuccess(new Oauth2AccessToken(data.getStringExtra("uid"), data.getStringExtra("access_token"),
                    data.getStringExtra("refresh_token"), data.getLongExtra("expires_in", 0L)));
        } else if (data != null && data.getStringExtra("error") != null) {
            listener.onFailure(new WbConnectErrorMessage(data.getStringExtra("error_code"), data.getStringExtra("error")));
        } else {
            listener.cancel();
        }
    }
}
