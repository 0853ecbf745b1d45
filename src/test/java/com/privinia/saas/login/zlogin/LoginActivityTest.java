/*
 * Tests the login flows against a local app server started once per class. Each test builds the
 * activities in the order the app would start them, reads the intent each one started, and hands
 * results back by hand with receiveResult. Before every test the phone-state permission, the line
 * number and the operator name are set so the one-click path has a number, and the toast field is
 * cleared. Shared helpers wait for background work by polling, find a tab by its label text, and
 * walk through the risk page that a weak-password login opens.
 */
package com.privinia.saas.login.zlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privinia.client.android.module_user.ui.PersonalInfoSettingActivity;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.saas.login.R;
import com.privinia.saas.login.data.UserBaseInfoBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.core.user.login.LoginHelper;
import app.home.feature.FilterListFragmentTest;
import app.login.ui.LoginBottomSheetDialog;
import app.ui.ToastUtils;
import server.AppServer;
import server.LoginEndpoints;

/** L1, L2, L6: the login screen's one-click login, its account login and the risk page, also from the login sheet. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class; the one-click test later reads the requests it
        // recorded.
        AppServer.startForApp();
    }

    @Before
    public void sim() {
        Context context = RuntimeEnvironment.getApplication();
        // The grant and the telephony values feed the one-click screen; a test that wants no
        // number overrides the line number after this has run.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(telephony).setLine1Number("+8613800000001");
        Shadows.shadowOf(telephony).setSimOperatorName("中国移动");
        // Cleared so a toast from an earlier test cannot satisfy the third-party login test's
        // check of this field.
        app.util2.ToastUtils.lastToastText = null;
    }

    /**
     * Waits for work on other threads: real sleeps give them time, and idling the main looper runs
     * what they posted back.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Checks once before sleeping, so a condition already met returns at once. Otherwise it
        // sleeps 50 ms and drains the looper up to 600 times, 600 × 50 ms = 30 s, which matches
        // the failure message.
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 600 && !met; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            met = done.getAsBoolean();
        }
        org.junit.Assert.assertTrue("condition not met within 30 s", met);
    }

    static Intent startedForResult(Activity activity) {
        // startActivityForResult also leaves a plain started-activity entry, which is popped first
        // so it is not read later as a new page; then the for-result entry's intent is returned.
        Shadows.shadowOf(activity).getNextStartedActivity();
        return Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** L1: from a screen that needs login to the login screen; one-click login stores the session and the Mine tab shows the user. */
    @Test
    public void oneClickLoginFromTheLoginScreenShowsTheUserOnTheMineTab() throws Exception {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Idled so the main activity's posted setup has run before the other screens start.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try (ActivityController<PersonalInfoSettingActivity> personal = Robolectric.buildActivity(PersonalInfoSettingActivity.class).setup()) {
                // Tapping the avatar while logged out starts the login screen for a result, as the
                // next assertion checks.
                personal.get().findViewById(com.privinia.client.android.module_user.R.id.v_container_avatar).performClick();
                Intent loginIntent = startedForResult(personal.get());
                assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

                try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup()) {
                    LoginActivity login = controller.get();
                    LoginActivity.Binding binding = LoginActivity.getBinding(login);
                    // The line number "+8613800000001" set in sim is shown without its country
                    // code, keeping the first three and last four digits: 138****0001.
                    assertEquals("138****0001", binding.phoneText.getText().toString());
                    assertEquals(View.VISIBLE, binding.phoneLayout.getVisibility());
                    assertEquals("中国移动提供认证服务", binding.operatorText.getText().toString());

                    // This first tap comes before the agreement is ticked, so it only shows the
                    // reminder toast and logs nobody in.
                    binding.loginButton.performClick();
                    assertEquals("请先阅读并同意用户协议和隐私政策", ToastUtils.lastMessage);
                    assertFalse(LoginHelper.isLoggedIn());

                    binding.agreementCheckBox.performClick();
                    binding.loginButton.performClick();
                    // The login runs against the test server off the main thread, so the test
                    // polls until the screen finishes.
                    await(login::isFinishing);
                    assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
                    assertTrue(AppServer.requests.stream().anyMatch(r -> r.path.equals("/v1/user/onelogin/geetest")));
                    assertEquals("10001", LoginHelper.getUserId());
                    // Hands the login screen's result back to the screen that asked for it, as the
                    // system would when the login screen closes.
                    Shadows.shadowOf(personal.get()).receiveResult(loginIntent, Activity.RESULT_OK, Shadows.shadowOf(login).getResultIntent());
                }
            }
            // Read after the personal screen has closed, from the main activity that has been
            // alive since the start.
            assertEquals("用户10001", mineTabName(main.get()));
        }
    }

    /** The user's name that the Mine tab shows once the user taps it. */
    static String mineTabName(MainActivity main) {
        ((View) find(main.getWindow().getDecorView(), "我的").getParent()).performClick();
        // The click goes to the label's parent, the tab item, and idling lets the tab switch and
        // bind before the name view is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) main.findViewById(com.privinia.client.android.module_user.R.id.tv_username)).getText().toString();
    }

    /** L1: without a number from the operator the screen says so, and its button opens the SMS code sheet. */
    @Test
    public void withoutTheOperatorsNumberTheButtonOpensTheCodeSheet() {
        // Clearing the line number puts the screen in its no-number state; sim has already run, so
        // this applies to this test only.
        Shadows.shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(null);
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity.Binding binding = LoginActivity.getBinding(controller.get());
            assertEquals(View.VISIBLE, binding.oneLoginView.getVisibility());
            assertEquals(View.GONE, binding.phoneLayout.getVisibility());
            binding.agreementCheckBox.performClick();
            binding.loginButton.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The sheet is added as a fragment under the tag "login", the same tag the Mine tab
            // test looks up.
            Fragment sheet = controller.get().getSupportFragmentManager().findFragmentByTag("login");
            assertTrue(sheet instanceof LoginBottomSheetDialog);
        }
    }

    /** L1: the agreement's lead ticks the box and lights the button; its titles open the terms page. */
    @Test
    public void agreementTextTicksTheBoxAndOpensTheTerms() {
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity.Binding binding = LoginActivity.getBinding(controller.get());
            android.text.Spanned text = (android.text.Spanned) binding.agreementText.getText();
            // The agreement text carries three clickable spans: index 0 is the lead that ticks the
            // box, and index 1 is a title that opens the terms page.
            android.text.style.ClickableSpan[] spans = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
            assertEquals(3, spans.length);
            spans[0].onClick(binding.agreementText);
            assertTrue(binding.agreementCheckBox.isChecked());
            // The button's background resource changes once the box is ticked.
            assertEquals(R.drawable.bg_login_btn_red_real_normal, Shadows.shadowOf(binding.loginButton.getBackground()).getCreatedFromResId());
            spans[1].onClick(binding.agreementText);
            // The terms open in the hybrid web activity, with the page address passed in the "url"
            // extra.
            Intent terms = Shadows.shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(com.privinia.core.zzhybrid.HybridActivity.class.getName(), terms.getComponent().getClassName());
            assertEquals("https://www.portal.example/user_agreement.html", terms.getStringExtra("url"));
        }
    }

    /** L1: WeChat login without the WeChat app says so and ends without a login. */
    @Test
    public void weChatLoginWithoutTheAppEndsWithoutALogin() {
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity.getBinding(controller.get()).agreementCheckBox.performClick();
            LoginActivity.getBinding(controller.get()).wechatLoginText.performClick();
            // The login screen starts the third-party login screen for a result, and that screen
            // is then built from this intent.
            Intent intent = startedForResult(controller.get());
            try (ActivityController<ThirdPartyLoginActivity> wechat = Robolectric.buildActivity(ThirdPartyLoginActivity.class, intent).setup()) {
                // With no such app present, the screen finishes during its own setup, before any
                // user input.
                assertTrue(wechat.get().isFinishing());
                assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(wechat.get()).getResultCode());
                assertEquals("您还没有安装微信客户端", app.util2.ToastUtils.lastToastText);
            }
            assertFalse(controller.get().isFinishing());
            assertFalse(LoginHelper.isLoggedIn());
        }
    }

    /** L2: the account login screen opens from the login screen; two accounts log in one after the other. */
    @Test
    public void accountLoginFromTheLoginScreenLogsInTwoAccounts() throws Exception {
        // The first account is an email address and the second a plain name, and both go through
        // the same mobileInput field.
        assertEquals("用户10001", accountLogin("user10001@mail.example", "secret123").nickname);
        assertEquals("10001", LoginHelper.getUserId());
        // Logging out between the two keeps the second login from finding the first session in
        // place; the second argument is passed as false.
        LoginHelper.logout(RuntimeEnvironment.getApplication(), false);
        assertEquals("用户10002", accountLogin("user10002", "pass2word").nickname);
        assertEquals("10002", LoginHelper.getUserId());
    }

    /** Logs in on the account screen opened from the login screen; the login screen's result. */
    UserBaseInfoBean accountLogin(String account, String password) throws Exception {
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity login = controller.get();
            LoginActivity.getBinding(login).accountLoginText.performClick();
            Intent accountIntent = startedForResult(login);
            try (ActivityController<LoginByAccountActivity> accountScreen = Robolectric.buildActivity(LoginByAccountActivity.class, accountIntent).setup()) {
                LoginByAccountActivity byAccount = accountScreen.get();
                byAccount.mobileInput.setText(account);
                byAccount.passwordInput.setText(password);
                byAccount.loginButton.performClick();
                await(byAccount::isFinishing);
                assertEquals(Activity.RESULT_OK, Shadows.shadowOf(byAccount).getResultCode());
                // Handing back the account screen's result is what makes the login screen finish
                // with its own RESULT_OK.
                Shadows.shadowOf(login).receiveResult(accountIntent, Activity.RESULT_OK, Shadows.shadowOf(byAccount).getResultIntent());
            }
            assertTrue(login.isFinishing());
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
            // The user info comes back as a parcelable extra under "key_intent_data_user_info",
            // and the caller reads the nickname from it.
            return Shadows.shadowOf(login).getResultIntent().getParcelableExtra("key_intent_data_user_info");
        }
    }

    /**
     * L6: a weak-password user's account login, from the home page's login button, is sent to the
     * risk page; once the user leaves it the login ends and the Mine tab shows the user.
     */
    @Test
    public void accountLoginGoesOnAfterTheRiskPage() throws Exception {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Tapping publish on channel "1" of the home list while logged out starts the login
            // screen for a result.
            FilterListFragmentTest.channel(main.get(), "1").publishButton.performClick();
            Intent loginIntent = startedForResult(main.get());
            try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup()) {
                LoginActivity login = controller.get();
                LoginActivity.getBinding(login).accountLoginText.performClick();
                Intent accountIntent = startedForResult(login);
                try (ActivityController<LoginByAccountActivity> accountScreen = Robolectric.buildActivity(LoginByAccountActivity.class, accountIntent).setup()) {
                    LoginByAccountActivity byAccount = accountScreen.get();
                    byAccount.mobileInput.setText("user10003");
                    byAccount.passwordInput.setText("12345678");
                    byAccount.loginButton.performClick();
                    // The risk page must be left before the account screen can finish, so this
                    // call comes before the await; the page's address carries user id 10003.
                    leaveRiskPage("10003");
                    await(byAccount::isFinishing);
                    Shadows.shadowOf(login).receiveResult(accountIntent, Activity.RESULT_OK, Shadows.shadowOf(byAccount).getResultIntent());
                }
                assertTrue(login.isFinishing());
                // Both results are handed back by hand, inner screen first, so the chain unwinds
                // in the order the activities were started.
                Shadows.shadowOf(main.get()).receiveResult(loginIntent, Activity.RESULT_OK, Shadows.shadowOf(login).getResultIntent());
            }
            assertEquals("用户10003", mineTabName(main.get()));
        }
    }

    /**
     * L1, L6: a weak-password user's SMS code login on the Mine tab's login sheet is sent to the
     * risk page; once the user leaves it the sheet closes and the Mine tab shows the user.
     */
    @Test
    public void codeLoginOnTheMineTabsSheetGoesOnAfterTheRiskPage() throws Exception {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Idled so the main activity's tabs are set up before the Mine label is searched;
            // clicking that label while logged out adds the login sheet.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            ((View) find(main.get().getWindow().getDecorView(), "我的").getParent()).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            LoginBottomSheetDialog sheet = (LoginBottomSheetDialog) main.get().getSupportFragmentManager().findFragmentByTag("login");
            sheet.binding.phoneBinding.phoneInput.setText("13800000003");
            // Tapping the hint text requests the code, and the code view appears only after the
            // server replies, hence the wait.
            sheet.binding.phoneBinding.hintText.performClick();
            await(() -> sheet.binding.codeBinding.getRoot().getVisibility() == View.VISIBLE);
            // Key codes 0 to 9 are consecutive, so KEYCODE_0 + digit - '0' turns a character such
            // as '3' into KEYCODE_3; the code itself comes from the test endpoints for that
            // number.
            for (char digit : LoginEndpoints.codeFor("13800000003").toCharArray()) {
                sheet.binding.codeBinding.codeView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit - '0'));
            }
            leaveRiskPage("10003");
            // The sheet removes itself once the login completes, which turns isAdded false.
            await(() -> !sheet.isAdded());
            assertEquals("用户10003", mineTabName(main.get()));
        }
    }

    /**
     * The risk page that the app opened for the user's login: it shows the server's page while the
     * login waits (no user info yet), and the user leaves it with back.
     */
    static void leaveRiskPage(String userId) throws Exception {
        // A one-element array lets the polling lambda store the intent it found.
        Intent[] risk = new Intent[1];
        // Polls the application-wide started-activity queue, because the page may be started by
        // any activity, including the sheet's host.
        await(() -> (risk[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LoginRiskHybridActivity.class.getName(), risk[0].getComponent().getClassName());
        try (ActivityController<LoginRiskHybridActivity> page = Robolectric.buildActivity(LoginRiskHybridActivity.class, risk[0]).setup()) {
            // The page loads the server's risk address with the user id as its last query value.
            assertEquals("https://h5.store.example/user/password/risk?privinia_id=" + userId, Shadows.shadowOf(page.get().webView).getLastLoadedUrl());
            // No user info is stored while the risk page is open, so the login is still pending
            // here.
            assertNull(LoginHelper.getUserInfo());
            // Back closes the page, which lets the waiting login go on.
            page.get().onBackPressed();
            assertTrue(page.get().isFinishing());
        }
    }

    /**
     * A depth-first search that returns the first TextView whose text equals the given string, or
     * null when none does.
     */
    static View find(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches as well.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
