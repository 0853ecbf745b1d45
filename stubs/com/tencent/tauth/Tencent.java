// Stand-in for the QQ open SDK (tauth, not served): the entry point; it hands sign-in and share requests to the QQ app, which answers with an Activity result.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's QQ connection: sign-in and share go through the QQ app; without it they fail at once.
 */
public class Tencent {

    private static final int REQUEST_LOGIN = 11101;
    private static final int REQUEST_SHARE = 10103;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /**
     * Context and authorities are ignored in this stub; the real SDK uses the authorities for its
     * file provider.
     */
    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The scope argument is ignored in this stub, while the real SDK sends it with the sign-in
     * request.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        return start(activity, "action_login", new Bundle(), REQUEST_LOGIN, listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        start(activity, "action_share_qq", params, REQUEST_SHARE, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        start(activity, "action_share_qzone", params, REQUEST_SHARE, listener);
    }

    private int start(Activity activity, String action, Bundle params, int requestCode, IUiListener listener) {
        if (!isQQInstalled(activity)) {
            listener.onError(new UiError(-1, "QQ not installed", null));
            return -1;
        }
        Intent intent = new Intent();
        intent.setClassName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity");
        intent.putExtra("key_action", action);
        intent.putExtra("key_params", params);
        intent.putExtra("app_id", appId);
        activity.startActivityForResult(intent, requestCode);
        return 0;
    }

    /**
     * Reads the QQ app's answer: a JSON "key_response" on RESULT_OK, a "key_error_code" on failure,
     * else a cancel. Returns false for results that are not QQ's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_SHARE) {
            return false;
        }
        if (data != null && data.hasExtra("key_error_code")) {
            listener.onError(new UiError(data.getIntExtra("key_error_code", -1), data.getStringExtra("key_error_msg"), null));
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                String response = data.getStringExtra("key_response");
                listener.onComplete(response == null ? new JSONObject() : new JSONObject(response));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, e.getMessage(), null));
            }
        } else {
            listener.onCancel();
        }
        return true;
    }
}
