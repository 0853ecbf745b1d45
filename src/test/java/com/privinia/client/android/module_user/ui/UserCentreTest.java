/*
 * Drives the user-centre screens under Robolectric against AppServer, with a session for user
 * "10001" saved before every test. Each test opens its screen either directly or through
 * openSettings, which taps the Mine tab of a real MainActivity and builds SettingsActivity from
 * the intent that tap started. Screens fill in from the server after they open, so tests poll with
 * await and drain the main looper with idle instead of asserting straight after a click.
 * AppServer.data and AppServer.requests are shared by every test in the class and never cleared
 * here, so checks look for a matching request or record rather than a count.
 */
package com.privinia.client.android.module_user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.privinia.client.bjxq.main.MainActivityTest.await;
import static com.privinia.client.bjxq.main.MainActivityTest.find;
import static com.privinia.client.bjxq.main.MainActivityTest.idle;
import static com.privinia.client.bjxq.main.MainActivityTest.tab;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.geetest.onelogin.app.AppUtils;
import com.privinia.client.android.module_user.R;
import com.privinia.client.android.module_user.ui.views.SettingItemView;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.client.zzhomenavigation.ZZHomeNavigation;
import com.privinia.saas.login.data.SessionBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cache.AppPrefs;
import app.core.user.login.LoginHelper;
import app.ui.ToastUtils;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import server.AppServer;

/** U3-U5: settings, account and avatar of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    /**
     * The server is started once for the whole class, before any Activity is built; its return
     * value is not used here.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppServer.startForApp();
    }

    /**
     * A fresh session is saved before each test because settingsLogoutLandsOnTheHomeScreen logs
     * out, and later tests would otherwise start logged out.
     */
    @Before
    public void logIn() {
        SessionBean session = new SessionBean();
        // The session token comes from the server itself, and privinia_id must be the same id,
        // since later tests read the "users" and "favorites" records stored under "10001".
        session.sess = AppServer.openSession("10001");
        session.privinia_id = "10001";
        LoginHelper.saveSession(null, session);
    }

    /** U3 and U8: the push row shows, "联系我们" opens its dialog, and logout lands on the home screen. */
    @Test
    public void settingsLogoutLandsOnTheHomeScreen() {
        // Both controllers share one try, so the settings screen is closed first and MainActivity
        // after it.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
             ActivityController<SettingsActivity> controller = openSettings(main.get())) {
            SettingsActivity activity = controller.get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_push).getVisibility());
            // The ids and the fragment tag below are spelled as the layout and the dialog code
            // spell them; a change on either side breaks the lookup.
            activity.findViewById(R.id.menu_constact).performClick();
            idle();
            // getShowsDialog being true shows that the fragment is displayed as a dialog and not
            // embedded in the screen.
            assertTrue(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("constact_us")).getShowsDialog());

            // Logout must do three things at once: clear the login, finish the settings screen and
            // start MainActivity.
            activity.findViewById(R.id.tv_logout).performClick();
            idle();
            assertFalse(LoginHelper.isLoggedIn());
            assertTrue(activity.isFinishing());
            assertEquals(MainActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** U6: push turned off with a tap on its switch is kept by the server and shows off when the screen opens again. */
    @Test
    public void pushTurnedOffStaysOff() {
        // The secure setting is written before any screen starts, so every read of ANDROID_ID
        // during this test returns this value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The push intent is kept outside both try blocks so the second PushSettingsActivity opens
        // with exactly the same intent as the first.
        Intent push;
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
             ActivityController<SettingsActivity> settings = openSettings(main.get())) {
            settings.get().findViewById(R.id.menu_push).performClick();
            // The intent that the row's click started is reused rather than built by hand, so its
            // extras match what the app really sends.
            push = Shadows.shadowOf(settings.get()).getNextStartedActivity();
        }
        try (ActivityController<PushSettingsActivity> controller = Robolectric.buildActivity(PushSettingsActivity.class, push).setup()) {
            SwitchCompat toggle = controller.get().pushSwitch;
            // Wait until the switch shows on, which means the server's value has arrived; a tap
            // before that would race the load and could be overwritten.
            await(toggle::isChecked);
            long now = SystemClock.uptimeMillis();
            // A real down/up touch pair at (5, 5), 50 ms apart, is sent instead of calling
            // setChecked, so the switch's own click handling sends the update.
            toggle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            toggle.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
            // The test passes only once the server has received update_set with is_push "0".
            await(() -> AppServer.requests.stream().anyMatch(r -> r.path.endsWith("/update_set") && "0".equals(r.param("is_push"))));
        }
        // the server's switch, not the one cached on the phone, shows
        AppPrefs.cache.putString("is_push", "1");
        // The cache was just set to "1", so waiting for "0" proves that the reopened screen
        // rewrote the cache from the server's reply.
        try (ActivityController<PushSettingsActivity> controller = Robolectric.buildActivity(PushSettingsActivity.class, push).setup()) {
            await(() -> "0".equals(AppPrefs.cache.getString("is_push", "")));
            assertFalse(controller.get().pushSwitch.isChecked());
        }
    }

    /** U3: from the Mine tab's 设置, 清除缓存 empties the image cache it measures; reopened, 设置 shows only what was cached since. */
    @Test
    public void clearCacheEmptiesTheMeasuredImageCache() throws Exception {
        File cache = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        // 5 × 512 × 1024 = 2,621,440 bytes, which is exactly 2.5 MB; the pattern "2.5\dMB" leaves
        // room up to about 100 KB for the pictures the home screen adds.
        Files.write(new File(cache, "photo.0").toPath(), new byte[5 * 512 * 1024]);
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            try (ActivityController<SettingsActivity> settings = openSettings(main.get())) {
                // the home screen's pictures join the cache too, a few KB
                await(() -> settings.get().clearCacheItem.getSubTitle().matches("2\\.5\\dMB"));
                // The last toast is cleared so the await below matches only a toast raised by this
                // click, not an earlier one.
                ToastUtils.lastMessage = null;
                settings.get().findViewById(R.id.menu_clear_cache).performClick();
                // Both the toast and an empty directory are required; the toast alone could appear
                // before the files are gone.
                await(() -> "清除成功".equals(ToastUtils.lastMessage) && AppUtils.sizeOf(cache) == 0);
            }
            // 1536 bytes is 1.5 × 1024, shown with two decimals as "1.50KB"; the subtitle must
            // equal it exactly, so nothing else may be cached after the clear.
            Files.write(new File(cache, "photo.0").toPath(), new byte[1536]);
            // The second settings screen opens from the same MainActivity, which is still on its
            // Mine tab.
            try (ActivityController<SettingsActivity> settings = openSettings(main.get())) {
                await(() -> "1.50KB".equals(settings.get().clearCacheItem.getSubTitle()));
            }
        }
    }

    /** Opens 设置 as a user does: the Mine tab, then its settings row. */
    static ActivityController<SettingsActivity> openSettings(MainActivity main) {
        // The first ZZHomeNavigation in the window is used, and its "我的" tab is clicked; idle lets
        // the Mine page attach before ctl_set is looked up.
        tab(find(main.getWindow().getDecorView(), ZZHomeNavigation.class).get(0), "我的").performClick();
        idle();
        main.findViewById(R.id.ctl_set).performClick();
        // getNextStartedActivity takes the intent out of the queue, so each call of openSettings
        // needs a new click; the caller owns the returned controller and must close it.
        return Robolectric.buildActivity(SettingsActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup();
    }

    /** U4: the account screen shows what the server keeps: a password is set, WeChat is not bound. */
    @Test
    public void accountScreenShowsPasswordAndBindState() {
        // Built directly, with no MainActivity, since the screen needs only the session saved in
        // logIn.
        try (ActivityController<AccountAndSecurityActivity> controller = Robolectric.buildActivity(AccountAndSecurityActivity.class).setup()) {
            SettingItemView password = controller.get().findViewById(R.id.menu_change_password);
            SettingItemView wechat = controller.get().findViewById(R.id.menu_bind_wechat);
            // Both subtitles are filled in only after the server's reply, so they are polled
            // together rather than read once.
            await(() -> "修改".equals(password.getSubTitle()) && "未绑定".equals(wechat.getSubTitle()));
        }
    }

    /** U5: "从相册选择" picks a photo, crops it, and the upload becomes the user's avatar on the server. */
    @Test
    public void avatarPickedFromAlbumReachesTheServer() {
        // Storage permissions are granted to the application before the screen opens, so the test
        // never has to answer a permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (ActivityController<PersonalInfoSettingActivity> controller = Robolectric.buildActivity(PersonalInfoSettingActivity.class).setup()) {
            PersonalInfoSettingActivity activity = controller.get();
            activity.findViewById(R.id.v_container_avatar).performClick();
            idle();
            // The lookup depends on the bottom sheet being added under this exact tag.
            DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ChangeAvatarBottomSheetDialog");
            sheet.getDialog().findViewById(R.id.tv_pick_photo).performClick();
            idle();

            ShadowActivity shadow = Shadows.shadowOf(activity);
            // The picker may start after some asynchronous work, so the test peeks until it
            // appears; the get on the next line then takes it from the queue.
            await(() -> shadow.peekNextStartedActivityForResult() != null);
            Intent pick = shadow.getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // The pick result carries a media content Uri typed image/jpeg, as a gallery would
            // return.
            shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setDataAndType(Uri.parse("content://media/external/images/media/5"), "image/jpeg"));
            idle();
            Intent crop = shadow.getNextStartedActivityForResult().intent;
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            // The crop intent's "output" extra is the Uri the activity reads the cropped picture
            // from, so the test supplies that content itself.
            Uri output = crop.getParcelableExtra("output");
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // A 240 × 240 bitmap compressed to JPEG at quality 80 gives real JPEG bytes, which are
            // registered as the content behind the output Uri.
            Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
            Shadows.shadowOf(activity.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(jpeg.toByteArray()));
            // The crop result's data intent is empty, so the upload can only use what the activity
            // reads from the output Uri.
            shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

            // A copy of the request list is streamed, because the server may still add requests
            // while the upload is in flight.
            await(() -> new ArrayList<>(AppServer.requests).stream().anyMatch(r -> r.path.equals("/v1/user/avatar/update")));
            // Only the prefix of the stored avatar is checked; the part after the user id is not
            // fixed by this test.
            assertTrue(AppServer.object(AppServer.data, "users").getAsJsonObject("10001").get("avatar").getAsString()
                    .startsWith("https://res.cdn.example/images/avatar_10001_"));
        }
    }

    /** U9: the Flutter pages' calls on the hybrid channel are answered from the server. */
    @Test
    public void flutterPagesAreAnsweredFromTheServer() {
        com.google.gson.JsonObject favorite = new com.google.gson.JsonObject();
        favorite.addProperty("id", "6028190");
        // The favorite is stored in the server data under user "10001" before the call, so the
        // reply can contain its id.
        AppServer.array(AppServer.object(AppServer.data, "favorites"), "10001").add(favorite);
        List<Object> replies = new ArrayList<>();
        // The Result records either the reply or the error code, so an error still ends the wait
        // and shows up in the assertion message.
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object reply) { replies.add(reply); }
            public void error(String code, String message, Object details) { replies.add(code); }
        };
        try (ActivityController<MyFavoritesActivity> controller = Robolectric.buildActivity(MyFavoritesActivity.class).setup()) {
            // The call is made while MyFavoritesActivity is open, with the page given as the
            // string "1".
            LoginHelper.handleMethodCall(new MethodCall("requestMyFavorites", new HashMap<>(Map.of("page", "1"))), result);
            await(() -> !replies.isEmpty());
            // replies.toString() is the failure message, so an error code or an unexpected reply
            // is printed.
            assertTrue(replies.toString(), replies.get(0).toString().contains("6028190"));
        }
        try (ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup()) {
            LoginHelper.handleMethodCall(new MethodCall("submitFeedback", new HashMap<>(Map.of("content", "希望增加夜间模式"))), result);
            // The same Result is reused, so the feedback reply is the second entry.
            await(() -> replies.size() == 2);
            // Index 0 is read, which assumes no suggestion was stored before this test.
            assertEquals("希望增加夜间模式", AppServer.array(AppServer.data, "suggestions").get(0).getAsJsonObject().get("content").getAsString());
        }
    }
}
