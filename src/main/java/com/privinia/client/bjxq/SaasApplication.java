/*
 * Sets up the app's process-wide services at startup. onCreate registers route tables, initialises
 * routing and SDKs, pre-configures push when privacy consent is not recorded, and then stops in
 * any process other than the main one. The main process goes on to register UI features, start the
 * image loader, observe app foreground and background changes, bind JS-bridge modules, start
 * sharing, and set up a Flutter engine with a method channel. getDeviceInfo builds a JSON object
 * of user and device identifiers and returns it empty until consent is given.
 */
package com.privinia.client.bjxq;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$community;
import com.alibaba.android.arouter.routes.ARouter$$Root$$module_editor;
import com.alibaba.android.arouter.routes.ARouter$$Root$$module_user;
import com.alibaba.android.arouter.routes.ARouter$$Root$$module_wiki;
import com.alibaba.android.arouter.routes.ARouter$$Root$$module_search;
import com.alibaba.android.arouter.routes.ARouter$$Root$$module_fentarel;
import com.alibaba.android.arouter.routes.ARouter$$Root$$zzrouter;
import com.privinia.core.zzcache.MCacheImpl;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.Lifecycle;
import com.geetest.onelogin.app.AppUtils;

import app.core.user.login.LoginHelper;
import app.client.base.channel.ChannelHelper;
import app.data.core.AppContextHolder;
import app.client.base.flutter.FlutterPageRouter;
import app.web.jsbridge.JsBridgeFactory;
import app.image.ImageConfig;
import app.image.load.ImageLoadHelper;
import app.image.load.ImageLoaderApi;
import app.client.common.module.Disposable;
import app.search.repository.RepositoryProvider;
import app.home.feature.HomeFeature;
import app.privacy.AppInitializer;
import app.social.sdk.SocialFeaturesManager;
import u3751.u2d8d.u384e.ua39.registry.FeatureRegistry;
import u3751.u2d8d.u384e.ua39.list.ListFeatureFactory;
import u3751.u2d8d.u384e.ua39.tabbar.TabBarFeatureFactory;
import app.ui.actionbar.NavigationFeature;
import app.cache.AppPrefs;
import rennotor.RennoTor;
import app.jsbridge.registry.Module;
import app.jsbridge.registry.ModuleRegistry;
import app.util.DeviceUtils;
import app.hybrid.flutter.FlutterEngineManager;
import com.bumptech.glide.MemoryCategory;

public class SaasApplication extends AppContextHolder {
    @Override
    public void onCreate() {

        super.onCreate();
        RennoTor.openLog();
        RennoTor.openDebug();
        // 打印日志的时候打印线程stack
        RennoTor.printStackTrace();
        // 尽可能早，推荐在Application中初始化
        RennoTor.registerRoutes(new ARouter$$Root$$arouterapi(), new ARouter$$Root$$zzrouter(), new ARouter$$Root$$module_editor(), new ARouter$$Root$$module_user(), new ARouter$$Root$$module_wiki(), new ARouter$$Root$$app(), new ARouter$$Root$$module_search(), new ARouter$$Root$$community());
        // The editor service is registered with the routes above: its entries may show.
        AppPrefs.cache.putBoolean("is_show_editor_button", true);
        // Registered in a separate call after the editor flag is written.
        RennoTor.registerRoutes(new ARouter$$Root$$module_fentarel());
        // Routing is initialised only after all route tables above are registered.
        ARouter.init(SaasApplication.this);
        AppInitializer.getInstance().initSdks();
        // Push pre-setup runs only while privacy consent is not recorded, and it runs in every
        // process because it comes before the main-process check.
        if (!LoginHelper.isPrivacyAgreed()) {
            setUpSDKWhenApplicationOnCreate();
        }
        // Feature registration, image loading, lifecycle observation, JS-bridge modules, sharing
        // and Flutter below run only in the main process; routes, SDK init and push pre-setup
        // above run in every process.
        if (!UMUtils.isMainProgress(SaasApplication.this)) {
            return;
        }

        FeatureRegistry.RegistryHolder.INSTANCE.register(new HomeFeature());
        // register returns the registry, so these three factories are added in one chain.
        FeatureRegistry.RegistryHolder.INSTANCE.register(new TabBarFeatureFactory()).register(new ListFeatureFactory()).register(new NavigationFeature());
        int maxSize=ImageConfig.maxSize;
        MemoryCategory level = MemoryCategory.NORMAL;
        AppUtils.appContext = this;
        // AppUtils.maxSize is set here and read back at the cacheSize line, so the loader gets the
        // value of ImageConfig.maxSize.
        AppUtils.maxSize = maxSize;
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Without a WindowManager the metrics stay at their defaults of 0 × 0.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        }
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        ImageLoaderApi imageLoader = AppUtils.getImageLoader();
        int cacheSize = AppUtils.maxSize;
        ((ImageLoadHelper) imageLoader).loadWithListener(this, cacheSize, level, true);

        // ProcessLifecycleOwner reports ON_START when the app's first activity starts and ON_STOP,
        // after a short delay, when the last one stops, so these callbacks follow the whole app
        // rather than one screen.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onAppForegrounded() {
                // App in foreground
                Log.i("","");
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onAppBackgrounded() {
                // App in background
                Log.i("","");
            }
        });

        ModuleRegistry.register(Module.GenericModule.class, new JsBridgeFactory());
        ModuleRegistry.register(Module.PlainModule.class, new RepositoryProvider());
        // The SessionModule lambda builds a new Disposable bound to this application each time it
        // is invoked.
        ModuleRegistry.register(Module.SessionModule.class, (Module.SessionModule) () -> new Disposable(SaasApplication.this));

        //初始化分享平台
        SocialFeaturesManager.init(getApplicationContext());

        // The engine must exist after setup, because the next line reads it straight away to
        // attach the channel.
        FlutterEngineManager.getInstance().setup(this, new FlutterPageRouter(), FlutterEngine::getPlugins);
        // Calls from Dart on "hybrid_method_channel" are handled by LoginHelper.handleMethodCall.
        new MethodChannel(FlutterEngineManager.getInstance().getEngine().getDartExecutor(), "hybrid_method_channel")
                .setMethodCallHandler(LoginHelper::handleMethodCall);
    }

    private void setUpSDKWhenApplicationOnCreate() {
        Log.v("UMENG_PUSH", "推送进程invoke... 进程名称： ");
        // The outer catch also takes Error, so a failure anywhere in push setup is logged instead
        // of stopping onCreate.
        try {
            // The inner try keeps a logging or encryption config failure from skipping the push
            // setup that follows.
            try {
                UMConfigure.setLogEnabled(false);
                UMConfigure.setEncryptEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String channel = ChannelHelper.getChannelName();
            PushAgent.setup(this, "YOUR_UMENG_APPKEY", "YOUR_UMENG_MESSAGE_SECRET");
            // The flag is written only if PushAgent.setup returned without throwing.
            AppPrefs.cache.putBoolean("is_enable_umeng_push", true);
            UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", channel);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public JSONObject getDeviceInfo() {
        JSONObject mDeviceInfo = new JSONObject();
        // Before consent the caller gets an empty object, not null.
        if (!LoginHelper.isPrivacyAgreed()) {
            return mDeviceInfo;
        }
        try {
            // 增加UserID，DeviceID，Android_ID，oaid字段
            new MCacheImpl("cache_compat");
            // Falls back to an empty string when no OAID has been stored.
            String mOAID = AppPrefs.cache.getString("key_miit_mdid_oaid", "");
            String mDeviceID_aaid = DeviceUtils.getDeviceId(SaasApplication.this);
            mDeviceInfo.put("userid", LoginHelper.getUserId());
            mDeviceInfo.put("deviceid", mDeviceID_aaid);
            mDeviceInfo.put("deviceid_md5", LoginHelper.md5(mDeviceID_aaid));
            mDeviceInfo.put("android_id", DeviceUtils.getAndroidId(SaasApplication.this));
            mDeviceInfo.put("oaid", mOAID);

            // Stays "unknown" only if the lookup throws; otherwise brand and model are joined with
            // no separator, so BRAND "acme" and MODEL "X1" give "acmeX1".
            String mCompnay = "unknown";
            try {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                mCompnay = Build.BRAND + Build.MODEL;
            } catch (Exception e) {
            }
            mDeviceInfo.put("device_model", mCompnay);
            mDeviceInfo.put("appstore_name", ChannelHelper.getChannelName());
            mDeviceInfo.put("appstore_id", ChannelHelper.getChannelId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mDeviceInfo;
    }
}
