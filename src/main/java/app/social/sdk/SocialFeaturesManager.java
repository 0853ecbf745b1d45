/*
 * Single entry point for third-party login and content sharing with WeChat, Weibo and QQ. init
 * creates the singleton once from the application context and loads app keys from string resources
 * into a ShareConfig; getInstance throws until init has run. authorize and share choose an
 * intermediate activity class for the platform and check whether the client app is installed. On
 * success they post a SocialAuthTask or ShareTask to the UI thread. Otherwise they report to the
 * caller's listener, showing a toast when the app is missing. The WeChat and QQ SDK objects are
 * created lazily and held weakly.
 */
package app.social.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;

import com.sina.weibo.sdk.WbSdk;
import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.client.android.socialsdk.bean.SocialAuthReqBean;
import com.privinia.client.android.socialsdk.platforms.qq.QQSocialSDKIntermediateActivity;
import com.privinia.client.android.socialsdk.platforms.wechat.WeChatSocialSDKIntermediateActivity;
import com.privinia.client.android.socialsdk.platforms.weibo.WeiboSocialSDKIntermediateActivity;
import com.privinia.client.sharesdk.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.lang.ref.WeakReference;

import app.social.share.wechat.WechatHelper;
import app.util2.ToastUtils;
import social.callback.AuthResultListener;
import social.callback.TextResultListener;
import androidx.fragment.app.FragmentActivity;

/**
 * 封装的分享入口集合
 */
public class SocialFeaturesManager {
    /**
     * The field is volatile so that the double-checked locking in init publishes a fully
     * constructed instance to other threads.
     */
    public volatile static SocialFeaturesManager instance;
    /**
     * The API object is held weakly. Once it is collected, getWxApi creates and registers a new
     * one, and WxRefreshReceiver reads this same reference.
     */
    public WeakReference<IWXAPI> wxApiRef;
    public TextResultListener shareListener;
    /**
     * The receiver is registered at most once, on the application context, so later re-creations
     * of the API reuse it.
     */
    public BroadcastReceiver wxReceiver;
    public ShareConfig config;
    public Context appContext;

    public WeakReference<Tencent> tencentRef;

    public SocialFeaturesManager(Context context) {
        // Only the application context is kept, so the long-lived singleton never holds an
        // activity.
        appContext = context.getApplicationContext();

        // config has no initialiser, so it is always null here and this block runs on every
        // construction.
        if (config == null) {
            config = new ShareConfig(
                    new ShareConfig.WechatConfig(
                            appContext.getString(R.string.wx_app_id)
                            , appContext.getString(R.string.wx_app_key)),
                    new ShareConfig.WeiboConfig(
                            appContext.getString(R.string.wb_app_id),
                            appContext.getString(R.string.wb_redirect_url),
                            appContext.getString(R.string.wb_scope)
                    ),
                    new ShareConfig.QqConfig(appContext.getString(R.string.qq_app_id))
            );


            ShareConfig shareConfig = this.config;
            Context ctx = appContext;
            // The app-specific external pictures directory is preferred, with internal files
            // storage as the fallback. If both are null, shareUrl becomes an empty string.
            File dir = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = ctx.getFilesDir();
            }
            String path;
            if (dir != null) {
                path = dir.getPath();
            } else {
                path = "";
            }
            shareConfig.shareUrl = path;
        }

    }

    /**
     * 必须先调用该方法，初始化SDK
     */
    public static void init(Context context) {
        // Once the instance exists, later calls are ignored, including calls that pass a different
        // context.
        if (instance == null) {
            synchronized (SocialFeaturesManager.class) {
                if (instance == null) {
                    instance = new SocialFeaturesManager(context);
                }
            }
        }
    }

    public static SocialFeaturesManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("SocialFeaturesManager not init.");
        }

        return instance;
    }

    public synchronized IWXAPI getWxApi() {
        IWXAPI api = null;
        // A new API object is built when none has been made yet or the earlier one was collected.
        // With no WeChat config, nothing is created and the method returns null.
        if (wxApiRef == null || wxApiRef.get() == null) {
            ShareConfig.WechatConfig wechatConfig;
            ShareConfig shareConfig = config;

            if (shareConfig == null || (wechatConfig = shareConfig.wechatConfig) == null) {
                wechatConfig = null;
            }

            if (wechatConfig != null) {
                // The third argument turns on the SDK's signature check. registerApp must run
                // before the object is used for WeChat calls.
                api = WXAPIFactory.createWXAPI(appContext, config.wechatConfig.appId, true);
                api.registerApp(config.wechatConfig.appId);
                // The receiver listens for WeChat's refresh broadcast and registers the app ID
                // again on the current API object.
                if (wxReceiver == null) {
                    wxReceiver = new WxRefreshReceiver(this);
                    appContext.getApplicationContext().registerReceiver(wxReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
                }

                wxApiRef = new WeakReference<>(api);
            }
        }

        IWXAPI api2 = null;
        if (wxApiRef != null) {
            api2 = wxApiRef.get();
        }

        // The current value of the weak reference is returned. Right after creation this is the
        // new object, because the local variable keeps it reachable until this point.
        return api2;
    }

    public synchronized Tencent getTencent() {
        Tencent tencent = null;

        // Same lazy, weakly held pattern as getWxApi. Without a QQ config, the method returns
        // null.
        if (tencentRef == null || tencentRef.get() == null) {
            ShareConfig.QqConfig qqConfig;
            ShareConfig shareConfig = this.config;

            if (shareConfig == null || (qqConfig = shareConfig.qqConfig) == null) {
                qqConfig = null;
            }

            if (qqConfig != null) {
                // The third argument is a file provider authority made from the package name: for
                // a package "com.example.app" it is "com.example.app.fileprovider".
                tencent = Tencent.createInstance(config.qqConfig.key, appContext, appContext.getPackageName() + ".fileprovider");
                tencentRef = new WeakReference<>(tencent);
            }
        }

        Tencent dest = null;

        if (tencentRef != null) {
            dest = tencentRef.get();
        }

        return dest;
    }

    /**
     * 授权登录
     */
    public void authorize(final FragmentActivity activity, SocialAuthReqBean bean, final AuthResultListener callback) {
        if (callback == null) {
            throw new RuntimeException("SocialAuthListener can not be null.");
        }
        // The configured platform value is the default auth mode, and a non-zero mode on the
        // request overrides it. Only mode 2 makes the client app a requirement before auth starts.
        int authPlatform = this.config.platform;
        if (bean.getAuthMode() != 0) {
            authPlatform = bean.getAuthMode();
        }
        // With no activity, nothing can be launched, so the listener receives an error for the
        // request's platform.
        if (activity == null) {
            callback.onError(bean.getPlatform());
            return;
        }

        // Platforms 1, 2 and 3 select the WeChat, Weibo and QQ intermediate activities;
        // isAppInstalled uses the same numbers. Any other value reports an error.
        switch (bean.getPlatform()) {
            case 1:
                // In mode 2 with the client missing, the method shows a toast, reports an error
                // and returns before any activity starts. The Weibo and QQ branches below do the
                // same.
                if (2 == authPlatform && !isAppInstalled(activity,bean.getPlatform())) {
                    ToastUtils.showToast(activity,
                            activity.getString(R.string.alert_auth_not_install_wechat), 14.0f);
                    callback.onError(bean.getPlatform());
                    return;
                }
                startAuthActivity(activity, bean, callback, WeChatSocialSDKIntermediateActivity.class);
                break;
            case 2:
                if (2 == authPlatform && !isAppInstalled(activity,bean.getPlatform())) {
                    ToastUtils.showToast(activity,
                            activity.getString(R.string.alert_auth_not_install_weibo), 14.0f);
                    callback.onError(bean.getPlatform());
                    return;
                }
                startAuthActivity(activity, bean, callback, WeiboSocialSDKIntermediateActivity.class);
                break;
            case 3:
                if (2 == authPlatform && !isAppInstalled(activity,bean.getPlatform())) {
                    ToastUtils.showToast(activity,
                            activity.getString(R.string.alert_auth_not_install_qq), 14.0f);
                    callback.onError(bean.getPlatform());
                    return;
                }
                startAuthActivity(activity, bean, callback, QQSocialSDKIntermediateActivity.class);
                break;
            default:
                callback.onError(bean.getPlatform());
                break;
        }

    }

    /**
     * 分享入口
     */
    public void share(final FragmentActivity activity, ContentShareBaseBean bean, TextResultListener callback) {
        // A null callback throws at once, because every outcome, including failure, is delivered
        // through it.
        if (callback == null) {
            throw new RuntimeException("SocialAuthListener can not be null.");
        }

        if (activity == null) {
            callback.onError(bean.getSharePlatform());
            return;
        }

        String platform = bean.getSharePlatform();
        // 65535 marks an unknown name. The first switch maps names to groups: 0 for Weibo, 1 and 2
        // for QQ, 3 to 5 for WeChat, and 6 for "default". Groups 6 and 65535 fall into the error
        // branch. A null platform makes the string switch throw NullPointerException.
        char c = 65535;

        switch (platform) {
            case "wx_favorite":
                c = 5;
                break;
            case "wb":
                c = 0;
                break;
            case "wx_session":
                c = 3;
                break;
            case "qq_zone":
                c = 2;
                break;
            case "wx_timeline":
                c = 4;
                break;
            case "qq_session":
                c = 1;
                break;
            case "default":
                c = 6;
                break;
            default:
                break;
        }

        switch (c) {
            case 0:
                // Sharing always needs the client app installed, unlike auth, where the check
                // depends on the mode.
                if (!isAppInstalled(activity,2)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.alert_share_not_install_weibo), 14.0f);
                    callback.onError(bean.getSharePlatform());
                    return;
                }
                startShareActivity(activity, bean, callback, WeiboSocialSDKIntermediateActivity.class);
                break;

            case 1:
            case 2:
                if (!isAppInstalled(activity,3)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.alert_share_not_install_qq), 14.0f);
                    callback.onError(bean.getSharePlatform());
                    return;
                }
                startShareActivity(activity, bean, callback, QQSocialSDKIntermediateActivity.class);
                break;

            case 3:
            case 4:
            case 5:
                // All three WeChat targets, the session, the timeline and favourites, share one
                // install check and one intermediate activity.
                if (!isAppInstalled(activity,1)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.alert_share_not_install_wechat), 14.0f);
                    callback.onError(bean.getSharePlatform());
                    return;
                }

                // On Android 11 (API 30) and above, WechatHelper must also report that the
                // installed WeChat supports the API this flow needs. Otherwise a toast is shown
                // and an error is reported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !WechatHelper.getInstance().isWxApiSupported(activity)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.alert_share_wechat_client_no_support_fileprovider), 14.0f);
                    callback.onError(bean.getSharePlatform());
                    return;
                }

                startShareActivity(activity, bean, callback, WeChatSocialSDKIntermediateActivity.class);
                break;
            default:
                callback.onError(bean.getSharePlatform());
                break;
        }

    }

    public final void startShareActivity(FragmentActivity activity, ContentShareBaseBean bean, TextResultListener callback, Class<?> targetClass) {
        ShareTask task = new ShareTask(this, activity, targetClass, bean, callback);
        // runOnUiThread runs the task at once when called on the UI thread, and otherwise posts it
        // to the UI thread.
        activity.runOnUiThread(task);
    }

    public final void startAuthActivity(FragmentActivity activity, SocialAuthReqBean bean, AuthResultListener listener, Class<?> targetClass) {
        SocialAuthTask task = new SocialAuthTask(this, activity, targetClass, bean, listener);
        // The auth task uses the FragmentManager and starts an activity, both of which must happen
        // on the UI thread.
        activity.runOnUiThread(task);
    }

    public boolean isAppInstalled(Activity activity,int type) {
        boolean result = false;
        // Types 1, 2 and 3 check WeChat, Weibo and QQ. A missing SDK object or an unknown type
        // gives false. Getting the WeChat or QQ object may create it, and for WeChat may register
        // the refresh receiver.
        switch (type) {
            case 1:
                IWXAPI wxapi = this.getWxApi();
                if (wxapi != null) {
                    result = wxapi.isWXAppInstalled();
                }
                return result;

            case 2:
                if (WbSdk.isWbInstall(appContext)) {
                    return true;
                }
                result = false;
                return result;

            case 3:
                Tencent tencent = this.getTencent();
                if (tencent != null) {
                    // QQ is checked through the Tencent object with the application context. The
                    // activity parameter is not used for any type.
                    result = tencent.isQQInstalled(appContext);
                    break;
                }
                break;

            default:
                break;
        }

        return result;
    }

}
