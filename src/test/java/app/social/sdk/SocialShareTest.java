/*
 * Exercises the share and login flows of the social SDK under Robolectric. A share starts from a
 * sheet, a bridge call or a direct SocialFeaturesManager call, goes to a platform's intermediate
 * activity and from there to the platform app. The answer travels back as activity results or as a
 * WXEntryActivity response. Robolectric does not hand a finished activity's result to its caller,
 * so the tests read each result code and deliver it onward themselves. The static
 * ToastUtils.lastToastText and the SocialFeaturesManager singleton are shared state, which each
 * test that reads them resets or replaces.
 */
package app.social.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.privinia.client.android.socialsdk.bean.SocialAuthReqBean;
import com.privinia.client.android.socialsdk.platforms.qq.QQSocialSDKIntermediateActivity;
import com.privinia.client.android.socialsdk.platforms.wechat.WeChatSocialSDKIntermediateActivity;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.client.bjxq.wxapi.WXEntryActivity;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.web.SaasHybridActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.jsbridge.bridge.NativeJsBridge;
import app.jsbridge.registry.Module;
import app.jsbridge.registry.ModuleRegistry;
import app.util2.ToastUtils;
import server.AppServer;
import social.callback.TextResultListener;

/** SH1-SH3: the share sheet, the share through the JS bridge and the platforms' answers. */
@RunWith(RobolectricTestRunner.class)
public class SocialShareTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once before the class's tests; this shared server answers every request made
        // here.
        AppServer.startForApp();
    }

    @org.junit.Before
    public void noToastYet() {
        // lastToastText is static, so it is cleared before each test and a check only sees toasts
        // shown during that test.
        ToastUtils.lastToastText = null;
    }

    /**
     * Checks once, then runs up to 600 rounds of a 50 ms sleep followed by running the main
     * looper's queued work, which is where posted callbacks run. 600 rounds of 50 ms give the 30 s
     * named in the failure message.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 600 && !met; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            met = done.getAsBoolean();
        }
        org.junit.Assert.assertTrue("condition not met within 30 s", met);
    }

    static Intent awaitStartedForResult(Activity activity) throws InterruptedException {
        Object[] started = new Object[1];
        // getNextStartedActivityForResult removes the entry it returns, so the first non-null
        // value is kept in a one-element array, which the lambda can assign where it could not
        // assign a local.
        await(() -> (started[0] = Shadows.shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertNotNull(started[0]);
        return ((org.robolectric.shadows.ShadowActivity.IntentForResult) started[0]).intent;
    }

    /** SH2: a page shares to QQ through the JS bridge; QQ's cancel comes back to the share's listener. */
    @Test
    public void jsBridgeShareReachesQqAndItsCancelComesBack() throws Exception {
        // Registers a package under QQ's name with the shadow package manager so the share sees QQ
        // as installed; without it the share fails as in the not-installed test.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Intent page = new Intent(RuntimeEnvironment.getApplication(), SaasHybridActivity.class).putExtra("url", "https://post.example/p/1");
        try (ActivityController<SaasHybridActivity> controller = Robolectric.buildActivity(SaasHybridActivity.class, page).setup()) {
            SaasHybridActivity host = controller.get();
            List<String> heard = new ArrayList<>();
            // The listener is set directly on the singleton, so the cancel reported later lands in
            // heard.
            SocialFeaturesManager.getInstance().shareListener = recorder(heard);
            // The page's bridge is the object registered as the web view's JavaScript interface;
            // calling it directly plays the part of the page's own call.
            NativeJsBridge<?> bridge = (NativeJsBridge<?>) Shadows.shadowOf(host.webView).getJavascriptInterface("privinia");
            // A share call with share_type qq, a title and an article URL, in the JSON form the
            // bridge parses.
            bridge.callNative("{\"module\":\"module_detail_common\",\"action\":\"share\",\"callbackFunc\":\"cb\",\"map\":{\"share_type\":\"qq\","
                    + "\"share_data\":{\"share_title\":\"好物分享\",\"article_url\":\"https://post.example/p/1\"}}}");

            // The share first starts QQ's intermediate activity for a result.
            Intent toPlatform = awaitStartedForResult(host);
            assertEquals(QQSocialSDKIntermediateActivity.class.getName(), toPlatform.getComponent().getClassName());
            // That activity is built from the very intent the host started, so it receives the
            // share's extras.
            try (ActivityController<QQSocialSDKIntermediateActivity> platform = Robolectric.buildActivity(QQSocialSDKIntermediateActivity.class, toPlatform).setup()) {
                Intent toQq = awaitStartedForResult(platform.get());
                assertEquals("com.tencent.mobileqq", toQq.getComponent().getPackageName());
                // The share's title and link reach QQ in the "key_params" bundle.
                Bundle params = toQq.getBundleExtra("key_params");
                assertEquals("好物分享", params.getString("title"));
                assertEquals("https://post.example/p/1", params.getString("targetUrl"));

                // QQ answers with RESULT_CANCELED; the intermediate activity must then finish and
                // hand back its own result code.
                Shadows.shadowOf(platform.get()).receiveResult(toQq, Activity.RESULT_CANCELED, null);
                assertTrue(platform.get().isFinishing());
                assertEquals(16712195, Shadows.shadowOf(platform.get()).getResultCode());
                // The code is delivered to the host by hand, because Robolectric does not pass it
                // on by itself.
                Shadows.shadowOf(host).receiveResult(toPlatform, 16712195, null);
            }
            // Exactly one callback is heard, and the platform is reported as qq_session even
            // though the call named qq.
            assertEquals(List.of("cancel qq_session"), heard);
        }
    }

    /**
     * SH1: the session's share opens the sheet with the WeChat entries that it maps; WeChat is not
     * installed, so it says so and stays; copy link puts the link on the clipboard.
     */
    @Test
    public void sessionShareOpensTheSheet() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // This share goes through the session object from the module registry, not through
            // SocialFeaturesManager directly.
            ModuleRegistry.getModule(Module.SessionModule.class).getSession()
                    .share(activity, "好物分享", "值得买", "https://post.example/p/2");
            // The sheet is a DialogFragment, whose transaction only runs when the main looper is
            // idled.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ZDMShareSheetDialog");
            View view = sheet.getDialog().findViewById(R.id.tv_wx_session);
            assertEquals(View.VISIBLE, view.getVisibility());
            assertEquals(View.VISIBLE, sheet.getDialog().findViewById(R.id.tv_wx_timeline).getVisibility());

            // WeChat is not installed in the test environment, so this tap shows the not-installed
            // toast and leaves the sheet open.
            view.performClick();
            assertEquals(activity.getString(R.string.alert_share_not_install_wechat), ToastUtils.lastToastText);
            assertTrue(sheet.isAdded());

            // Copy link needs a looper run before the clipboard and the fragment manager reflect
            // it; after that the sheet is removed.
            sheet.getDialog().findViewById(R.id.tv_copy_link).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("https://post.example/p/2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("ZDMShareSheetDialog"));
        }
    }

    /** SH2: a share to a platform whose app is not installed is reported as not installed, as an error. */
    @Test
    public void shareToAnAppThatIsNotInstalledFails() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            List<String> heard = new ArrayList<>();
            com.privinia.client.android.socialsdk.bean.SocialShareWebpageObject bean = new com.privinia.client.android.socialsdk.bean.SocialShareWebpageObject();
            // No QQ package is registered in this test, so the platform check fails before any
            // activity is started.
            bean.platform = "qq_session";
            SocialFeaturesManager.getInstance().share(controller.get(), bean, recorder(heard));
            // The error is heard without idling the looper, so share reports it synchronously.
            assertEquals(List.of("error qq_session"), heard);
            assertEquals(controller.get().getString(R.string.alert_share_not_install_qq), ToastUtils.lastToastText);
            assertNull(Shadows.shadowOf(controller.get()).getNextStartedActivityForResult());
        }
    }

    /** SH3: WeChat's answer comes in through WXEntryActivity and reaches the waiting request as its result code. */
    @Test
    public void weChatAnswerReachesTheWaitingRequest() {
        // An empty auth request is enough; the intermediate activity reads it from the
        // "key_intent_social_bean" extra.
        SocialAuthReqBean request = new SocialAuthReqBean();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeChatSocialSDKIntermediateActivity.class)
                .putExtra("key_intent_social_bean", request);
        // Both activities are alive at the same time, so the entry activity's answer has a waiting
        // request to reach.
        try (ActivityController<WeChatSocialSDKIntermediateActivity> platform = Robolectric.buildActivity(WeChatSocialSDKIntermediateActivity.class, intent).setup();
             ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class).setup()) {
            // The intermediate activity stays open until an answer arrives.
            assertFalse(platform.get().isFinishing());
            SendAuth.Resp answer = new SendAuth.Resp();
            answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            // A user-cancel answer given to the entry activity finishes both it and the waiting
            // intermediate activity, with no looper run in between, and sets the intermediate
            // activity's result code.
            entry.get().onResp(answer);
            assertTrue(platform.get().isFinishing());
            assertEquals(16711939, Shadows.shadowOf(platform.get()).getResultCode());
            assertTrue(entry.get().isFinishing());
        }
    }

    /**
     * Each callback appends a word naming the callback together with the platform, so a test can
     * compare the whole sequence heard. onResult is logged as "cancel", and List.add on an
     * ArrayList always returns true.
     */
    static TextResultListener recorder(List<String> heard) {
        return new TextResultListener() {
            @Override
            public boolean onResult(String platform) {
                return heard.add("cancel " + platform);
            }

            @Override
            public boolean onComplete(String platform) {
                return heard.add("done " + platform);
            }

            @Override
            public boolean onError(String platform) {
                return heard.add("error " + platform);
            }
        };
    }
}
