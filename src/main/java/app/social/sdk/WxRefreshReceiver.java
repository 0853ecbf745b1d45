/*
 * Receives WeChat's refresh broadcast and registers the app ID again on the manager's current
 * WeChat API object, if one is still alive.
 */
package app.social.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;

/**
 * 微信刷新广播，收到后重新注册应用
 */
public class WxRefreshReceiver extends BroadcastReceiver {
    public final SocialFeaturesManager manager;


    public WxRefreshReceiver(SocialFeaturesManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the weak reference is missing or cleared, the broadcast is ignored and nothing new
        // is created here. The next getWxApi call builds and registers a fresh object.
        WeakReference<IWXAPI> ref = manager.wxApiRef;
        if (ref != null) {
            IWXAPI wxApi = ref.get();
            if (wxApi != null) {
                wxApi.registerApp(manager.config.wechatConfig.appId);
            }
        }
    }
}
