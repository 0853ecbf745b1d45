/*
 * Serves the session callback's share request by passing the activity, title, description and URL
 * straight to AppUtils.share; the application given to the constructor is not kept.
 */
package app.main.binding;

import android.app.Activity;

import com.geetest.onelogin.app.AppUtils;
import com.privinia.client.bjxq.SaasApplication;

import app.jsbridge.registry.session.SessionCallback;

public class ShareBridge implements SessionCallback {
    public ShareBridge(SaasApplication saasApplication) {
    }

    @Override
    public void share(Activity activity, String title, String description, String url) {
        AppUtils.share(activity, title, description, url);
    }
}
