/*
 * Robolectric tests that start MainActivity against the in-process AppServer and check tab
 * navigation with login, the once-only home ad, and the notifications prompt. Tests seed
 * AppServer.data before a start and read AppServer.requests afterwards to see what the app asked
 * for. Static helpers find views by type, run the main looper and poll until a condition holds.
 * They are public so other test classes can reuse them.
 */
package com.privinia.client.bjxq.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.privinia.client.zzhomenavigation.ZZHomeNavigation;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.user.login.LoginHelper;
import app.login.ui.LoginBottomSheetDialog;
import app.report.ui.AdDialogFragment;
import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The server and its data persist for the whole class. A test that adds data it must not leave
     * behind removes it again, as homeAdShowsOncePerId does.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppServer.startForApp();
    }

    /**
     * S2 and U1: a tab tap shows its page; the Mine tab of a logged-out user opens the login sheet,
     * and once the user logged in there the Mine page shows with the counts the server sent.
     */
    @Test
    public void tabTapSelectsItsPageAndMineAsksForLogin() {
        // A favorite is added to user 10001's list before the activity starts, so the Mine page
        // has a count to show.
        JsonObject favorite = new JsonObject();
        favorite.addProperty("id", "7701");
        AppServer.array(AppServer.object(AppServer.data, "favorites"), "10001").add(favorite);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            idle();
            ZZHomeNavigation navigation = find(activity.getWindow().getDecorView(), ZZHomeNavigation.class).get(0);
            List<String> labels = new ArrayList<>();
            for (TextView text : find(navigation, TextView.class)) {
                labels.add(text.getText().toString());
            }
            // On failure the message prints the labels that were actually found.
            assertTrue(labels.toString(), labels.containsAll(List.of("首页", "好价", "社区", "酒库", "我的")));
            assertEquals(0, pager(activity).getCurrentItem());

            // "酒库" is the fourth tab, so the pager moves to index 3.
            tab(navigation, "酒库").performClick();
            idle();
            assertEquals(3, pager(activity).getCurrentItem());

            tab(navigation, "我的").performClick();
            idle();
            // For a logged-out user the Mine tap leaves the pager on the previous page and opens
            // the login sheet.
            assertEquals(3, pager(activity).getCurrentItem());
            logInOnSheet(activity, "13800000001", "secret123");
            // After login the pager reaches page 4 without a second tap, so the test polls for it.
            await(() -> pager(activity).getCurrentItem() == 4);

            assertTrue(LoginHelper.isLoggedIn());
            ViewGroup mine = pager(activity);
            // The count is built from the server's list at check time. For example, one stored
            // favorite gives "已收藏1条".
            String count = "已收藏" + AppServer.array(AppServer.object(AppServer.data, "favorites"), "10001").size() + "条";
            await(() -> find(mine, TextView.class).stream().anyMatch(t -> count.contentEquals(t.getText())));
        }
    }

    /** Logs in on the open login sheet with the mobile's password. */
    public static void logInOnSheet(FragmentActivity activity, String mobile, String password) {
        // The sheet is looked up by its "login" tag, so this helper only works while the sheet is
        // open. Otherwise the cast of null succeeds and the next line throws.
        LoginBottomSheetDialog sheet = (LoginBottomSheetDialog) activity.getSupportFragmentManager().findFragmentByTag("login");
        sheet.binding.phoneBinding.phoneInput.setText(mobile);
        // Tapping the phone step's hint shows the code step. The test waits for it, taps the code
        // step's hint, fills in the password and taps the password step's hint last.
        sheet.binding.phoneBinding.hintText.performClick();
        await(() -> sheet.binding.codeBinding.getRoot().getVisibility() == View.VISIBLE);
        sheet.binding.codeBinding.hintText.performClick();
        sheet.binding.passwordBinding.passwordInput.setText(password);
        sheet.binding.passwordBinding.hintText.performClick();
    }

    /** S4: the server's home ad shows once; the next start does not show that ad again. */
    @Test
    public void homeAdShowsOncePerId() {
        // The ad "ad1" is seeded before the first start, so that start shows it under the tag
        // "ad_dialog".
        AppServer.array(AppServer.data, "home_ads").add(com.google.gson.JsonParser.parseString("{\"id\": \"ad1\", \"article_pic\": "
                + "\"https://res.cdn.example/images/home_ad.png\", \"tag\": \"广告\", \"redirect_data\": {\"link\": \"https://www.shop.example/sale\"}}"));
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            await(() -> controller.get().getSupportFragmentManager().findFragmentByTag("ad_dialog") != null);
            AdDialogFragment ad = (AdDialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("ad_dialog");
            assertEquals("ad1", ad.bean.getId());
            ad.close.performClick();
            idle();
        }
        // The request count is noted between starts, so the check below only looks at requests
        // from the second start.
        int asked = AppServer.requests.size();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            // The test waits until the second start has asked for the home dialog. That way the
            // absence check follows the server's answer instead of racing it.
            await(() -> new ArrayList<>(AppServer.requests).stream().skip(asked).anyMatch(r -> r.path.equals("/v1/cms/home/dialog")));
            idle();
            assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("ad_dialog"));
        } finally {
            // The finally block drops the seeded ad, so later tests start without it.
            AppServer.array(AppServer.data, "home_ads").remove(0);
        }
    }

    /**
     * S2 and U6: with the app's notifications off the start asks to turn them on; "去开启" opens
     * the notification settings, and the closed dialog reports the push setting to the server,
     * which keeps it for this device.
     */
    @Test
    public void notificationsOffAsksToTurnThemOn() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Notifications are turned off on the shadow manager before setup, so startup sees them
        // disabled and shows the prompt.
        Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // A fixed ANDROID_ID gives the key under which the server is expected to store this
        // device's push setting.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            idle();
            ConfirmDialogView dialog = ShadowDialog.getShownDialogs().stream()
                    .flatMap(d -> find(d.getWindow().getDecorView(), ConfirmDialogView.class).stream()).findFirst().get();
            // The confirm dialog's second button, index 1, is the one that turns notifications on.
            TextView turnOn = (TextView) dialog.buttonContainer.getChildAt(1);
            assertEquals("去开启", turnOn.getText().toString());
            turnOn.performClick();
            idle();

            // getNextStartedActivity consumes the Intent, so it can be read only once.
            Intent settings = Shadows.shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
            assertFalse(dialog.isShowing());
            // A copy is streamed so that the server appending requests meanwhile does not disturb
            // the iteration. "0" is the push value the closed dialog reports.
            await(() -> new ArrayList<>(AppServer.requests).stream().anyMatch(r -> r.path.equals("/v1/cms/client/update_set") && "0".equals(r.params.get("is_push"))));
            await(() -> AppServer.object(AppServer.data, "push_settings").has("a1b2c3d4e5f60718"));
            assertEquals("0", AppServer.object(AppServer.data, "push_settings").get("a1b2c3d4e5f60718").getAsString());
        }
    }

    /**
     * Returns the first ViewPager2 found in depth-first order under the decor view.
     */
    public static ViewPager2 pager(MainActivity activity) {
        return find(activity.getWindow().getDecorView(), ViewPager2.class).get(0);
    }

    public static View tab(ZZHomeNavigation navigation, String label) {
        // Returns the label's parent, which is the tab item that takes the click. It throws
        // NoSuchElementException when no label matches.
        return (View) find(navigation, TextView.class).stream().filter(t -> t.getText().toString().equals(label)).findFirst().get().getParent();
    }

    public static void idle() {
        // Advances the looper clock by 1 s and runs every task due within it, including delayed
        // posts.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static void await(BooleanSupplier condition) {
        // Up to 600 rounds of a 50 ms sleep plus an idle, so the poll lasts about 30 s of real
        // time and up to 600 s of looper time. It then asserts the condition one last time.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Pre-order depth-first search that tests the view itself before its children. Matches nested
     * inside other matches are included too.
     */
    public static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
