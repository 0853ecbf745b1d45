// Stand-in for the Weibo SDK 4.x API (only an incompatible API is served): sharing through the Weibo app, which answers with an Activity result.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Hands a post to the Weibo app; its answer comes back through doResultIntent.
 */
public class WbShareHandler {

    private static final int REQUEST_CODE = 765;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    /**
     * Opens the Weibo app's share screen with the post's text.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent intent = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY");
        intent.setPackage("com.sina.weibo");
        if (message.textObject != null) {
            intent.putExtra(Intent.EXTRA_TEXT, message.textObject.text);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Reads the Weibo app's answer: extra "_weibo_resp_errcode" 0 is success, 1 cancel, anything
     * else failure.
     */
    public void doResultIntent(Intent data, WbShareCallback callback) {
        int code = data.getIntExtra("_weibo_resp_errcode", 2);
        if (code == 0) {
            callback.onWbShareSuccess();
        } else if (code == 1) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
