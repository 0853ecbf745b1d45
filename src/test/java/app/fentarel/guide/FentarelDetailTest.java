/*
 * Drives the deal detail screen in Robolectric against an app server that is started once for the
 * class. It covers opening a deal by app link and by card redirect, bad ids, the bottom bar's
 * worth, favourite, comment and buy actions, the page's JS-bridge events, the guide sheet, cached
 * pages and a failed load. Most tests open the screen through open(), which waits on the main
 * looper until the web view holds a complete page and the fragment has article data with a hash.
 * Page events are sent as JSON through the web view's registered interface. Results are checked
 * against the server's recorded requests and stored data, the intents the screen started, or
 * ToastUtils.lastMessage.
 */
package app.fentarel.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.core.fentarel.FentarelDetailActivity;
import com.privinia.core.module_comment_library.CommentActivity;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.view.image_browser.ImageBrowserActivity;
import com.privinia.zzkit.web.SaasHybridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

import app.comment.dialog.CommentDialogFragment;
import app.core.user.login.LoginHelper;
import app.data.api.RedirectRouter;
import app.jsbridge.bridge.NativeJsBridge;
import app.fentarel.guide.sheet.SelectionGuideDialog;
import app.trade.seltelix.GestureDetector2;
import app.preload.PreloadItem;
import app.report.ui.ReportDialogFragment;
import app.ui.ToastUtils;
import app.preload.PreloadManagers;
import com.privinia.saas.login.data.SessionBean;
import server.AppServer;

/** DL1, DL2, UB1: the deal page opened by link, its bars, its buy button and its guide sheet. */
@RunWith(RobolectricTestRunner.class)
public class FentarelDetailTest {

    /**
     * One server for the whole class means its request log and data are shared by every test, so
     * tests read the most recent matching request with last() or take a size snapshot, and never
     * count from zero.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppServer.startForApp();
    }

    /** The next class starts the server again, with the shipped data and no requests. */
    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    @Before
    @After
    public void loggedOut() {
        LoginHelper.logout(null, false);
    }

    /** Runs the main looper until done holds, for up to 10 s; fails if it never does. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Checking once before the first sleep lets an already-true condition return without
        // waiting. 200 polls of 50 ms make the 10 s limit, and each poll idles the main looper so
        // that work posted to it runs before the next check.
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 200 && !met; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            met = done.getAsBoolean();
        }
        assertTrue("condition not met within 10 s", met);
    }

    static void login() {
        SessionBean session = new SessionBean();
        // It opens a server session for user "10001" and saves it as the app's login. The worth
        // test later looks for that same id in the server's vote data.
        session.sess = AppServer.openSession("10001");
        LoginHelper.saveSession(null, session);
    }

    /** Opens the screen that the last started intent names, as Android would. */
    static ActivityController<FentarelDetailActivity> open(Intent intent) throws InterruptedException {
        // Asserting the target class first makes a wrong intent fail here with a clear message,
        // before an activity is built from it.
        assertEquals(FentarelDetailActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<FentarelDetailActivity> deal = Robolectric.buildActivity(FentarelDetailActivity.class, intent).setup();
        // The page counts as loaded only when its HTML ends with the closing body tag and the
        // article data carries a "hashcode". Callers can then read the page text and the bars
        // without racing the load.
        await(() -> page(deal).contains("</body>") && fragment(deal).articleData != null
                && fragment(deal).articleData.has("hashcode"));
        return deal;
    }

    /** The page's call into the JS bridge, as the deal page's script makes it. */
    static void pageEvent(FentarelDetailFragment page, String action, String map) {
        ((NativeJsBridge<?>) Shadows.shadowOf(page.webView).getJavascriptInterface("privinia"))
                .callNative("{\"module\":\"module_detail_fentarel\",\"action\":\"" + action + "\",\"map\":" + map + "}");
        // Idling lets the work that the bridge posted to the main looper finish before callers
        // assert. The map argument is spliced into the JSON unquoted, so callers pass object text
        // such as "{}".
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static FentarelDetailFragment fragment(ActivityController<FentarelDetailActivity> deal) {
        // It takes the first fragment the activity holds and casts it to the detail fragment; if a
        // different fragment came first, the cast would fail with ClassCastException.
        return (FentarelDetailFragment) deal.get().getSupportFragmentManager().getFragments().get(0);
    }

    static String page(ActivityController<FentarelDetailActivity> deal) {
        ShadowWebView.LoadDataWithBaseURL load = Shadows.shadowOf(fragment(deal).webView).getLastLoadDataWithBaseURL();
        // Before any loadDataWithBaseURL call there is no recorded load, so this returns "" and
        // polled checks such as contains("</body>") stay false instead of throwing.
        return load == null ? "" : load.data;
    }

    /** DL1: a deal opened by its app link and one opened by a card's redirect each hand their own title to the page. */
    @Test
    public void dealsOpenedByLinkAndByCardShowTheirTitles() throws Exception {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // openUrl only records the started intent on the main activity; open() then builds the
            // deal screen from that intent.
            LoginHelper.openUrl("c91e34f789fb0175://detail_fentarel?id=6033893", main.get());
            try (ActivityController<FentarelDetailActivity> deal = open(Shadows.shadowOf(main.get()).getNextStartedActivity())) {
                // The page text is passed as the assertion message, so a failure shows what was
                // actually loaded.
                assertTrue(page(deal), page(deal).contains("蓝牙降噪耳机 到手价199元"));
                assertEquals("去京东看看", fragment(deal).bottomBarFragment.tradeButton.getText().toString());
            }
            // The card takes the redirect route ("detail" link type with a scheme URL) and carries
            // a different id. The later check that the second title appears shows that each screen
            // loads its own deal, not the earlier one.
            JsonObject card = new JsonObject();
            card.addProperty("link_type", "detail");
            card.addProperty("scheme_url", "c91e34f789fb0175://detail_fentarel?id=6033894");
            RedirectRouter.withParams(new RouterParams()).routeFromData(card, main.get());
            try (ActivityController<FentarelDetailActivity> deal = open(Shadows.shadowOf(main.get()).getNextStartedActivity())) {
                assertTrue(page(deal), page(deal).contains("不锈钢保温杯 两只装59元"));
            }
        }
    }

    /** DL1: a deal link with a bad id, or with none, closes the page with the article page's toast. */
    @Test
    public void dealLinkWithABadIdClosesThePage() {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            for (String link : new String[] {"c91e34f789fb0175://detail_fentarel?id=abc", "c91e34f789fb0175://detail_fentarel"}) {
                // Clearing the last toast on each pass keeps the second link's check from being
                // satisfied by the first link's toast.
                ToastUtils.lastMessage = null;
                LoginHelper.openUrl(link, main.get());
                // The screen is built directly, not through open(), because a page that finishes
                // during setup never loads content, and open() would wait out its 10 s and fail.
                try (ActivityController<FentarelDetailActivity> deal = Robolectric.buildActivity(FentarelDetailActivity.class,
                        Shadows.shadowOf(main.get()).getNextStartedActivity()).setup()) {
                    // isFinishing being true right after setup shows that the screen closed itself
                    // while handling the bad or missing id.
                    assertTrue(deal.get().isFinishing());
                    assertEquals("文章ID错误", ToastUtils.lastMessage);
                }
            }
        }
    }

    /**
     * UB1: the bar shows the 值 item, laid out with a width; a logged-in tap on it reaches the
     * server, which keeps the vote; the bar shows the new count and ratio at once, and the deal
     * reopened counts the vote once; a second tap there takes the vote off the count.
     */
    @Test
    public void loggedInWorthTapRaisesTheCount() throws Exception {
        // It logs in first because the vote is checked against the server's record under this
        // user.
        login();
        try (ActivityController<FentarelDetailActivity> deal = open(dealIntent("6033893"))) {
            GestureDetector2 bar = fragment(deal).bottomBarFragment;
            assertEquals("12", bar.worthCount.getText().toString());
            // isShown together with a nonzero switcher width checks that the item was actually
            // laid out with a size, not just created.
            assertTrue(bar.worthItem.isShown() && bar.switcher.getWidth() > 0 && bar.worthItem.iconView.getDrawable() != null);
            // Both the item and its enclosing layout are clicked. The assertions below still
            // expect the count to rise by exactly one, from 12 to 13.
            bar.worthItem.performClick();
            bar.worthLayout.performClick();
            // The wait is on the server's stored data, where the worth map for deal 6033893 must
            // gain user "10001". Only then is the recorded request looked up.
            await(() -> AppServer.object(AppServer.object(AppServer.data, "worth"), "6033893").has("10001"));
            assertEquals("/v1/user/rating/worth_action", last("/v1/user/rating/worth_action").path);
            // The new count and ratio are read straight after the server wait, so the bar must
            // already show them without reopening.
            assertEquals("13", bar.worthCount.getText().toString());
            assertEquals("81%", bar.worthItem.getText());
        }
        // A fresh screen for the same deal gets its count of 13 and its checked state from the
        // server, so this step shows the vote was kept and counted once.
        try (ActivityController<FentarelDetailActivity> deal = open(dealIntent("6033893"))) {
            GestureDetector2 bar = fragment(deal).bottomBarFragment;
            assertEquals("13", bar.worthCount.getText().toString());
            assertTrue(bar.worthItem.isChecked());
            bar.worthItem.performClick();
            bar.worthLayout.performClick();
            // This is asserted without waiting, so the bar drops from 13 back to 12 at once on the
            // second tap.
            assertEquals("12", bar.worthCount.getText().toString());
        }
    }

    /** UB1: logged out, a tap on the favourite asks to log in first and sends nothing. */
    @Test
    public void loggedOutFavouriteTapAsksToLogIn() throws Exception {
        try (ActivityController<FentarelDetailActivity> deal = open(dealIntent("6033894"))) {
            // The request log is shared across tests, so a snapshot of its size is compared
            // afterwards to show that this tap sent nothing.
            int sent = AppServer.requests.size();
            fragment(deal).bottomBarFragment.favItem.performClick();
            // Idling lets the login screen's start, if posted, be recorded before the next started
            // activity is read.
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            assertEquals("com.privinia.saas.login.zlogin.LoginActivity", Shadows.shadowOf(deal.get()).getNextStartedActivity().getComponent().getClassName());
            assertEquals(sent, AppServer.requests.size());
        }
    }

    /**
     * UB1: a comment written in the page's comment box goes to the deal, and the bar's comment
     * item opens the deal's comment list, which shows it.
     */
    @Test
    public void pageCommentIsListedByTheBarsCommentItem() throws Exception {
        login();
        try (ActivityController<FentarelDetailActivity> deal = open(dealIntent("6033893"))) {
            FentarelDetailFragment page = fragment(deal);
            // The "lift_comments" action with an empty map asks the page to raise its comment box.
            pageEvent(page, "lift_comments", "{}");
            // The wait covers both the fragment being added and its send button field being set.
            // Only then can text be typed and sent.
            await(() -> page.getChildFragmentManager().findFragmentByTag("CommentDialogFragment") != null
                    && ((CommentDialogFragment) page.getChildFragmentManager().findFragmentByTag("CommentDialogFragment")).sendButton != null);
            CommentDialogFragment box = (CommentDialogFragment) page.getChildFragmentManager().findFragmentByTag("CommentDialogFragment");
            box.inputView.setText("好价，已入");
            box.sendButton.performClick();
            // The wait ends when the server's comment store for this deal holds exactly one
            // comment.
            await(() -> AppServer.array(AppServer.object(AppServer.data, "comments"), "6033893").size() == 1);

            page.bottomBarFragment.commentView.performClick();
            // The comment list screen is built from the intent that the bar's comment item
            // started, so it shows the same deal's comments.
            try (ActivityController<CommentActivity> comments = Robolectric.buildActivity(CommentActivity.class,
                    Shadows.shadowOf(deal.get()).getNextStartedActivity()).setup()) {
                RecyclerView list = comments.get().findViewById(com.privinia.core.module_comment_library.R.id.recycler_view);
                // The first row exists only after the list's data arrives and is bound, so the
                // wait runs before the text is read.
                await(() -> list.findViewHolderForAdapterPosition(0) != null);
                assertEquals("好价，已入", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                        .findViewById(com.privinia.core.module_comment_library.R.id.tv_comment_content)).getText().toString());
            }
        }
    }

    /** DL2: the page's request for the guide sheet opens it with the products the server sent. */
    @Test
    public void guideSheetListsTheServersProducts() throws Exception {
        try (ActivityController<FentarelDetailActivity> deal = open(dealIntent("6033893"))) {
            FentarelDetailFragment page = fragment(deal);
            // A "show_dialog" action whose dialog_type is "open_related_products" asks for the
            // guide sheet. The sheet is then found by its tag "relevant_products".
            pageEvent(page, "show_dialog", "{\"dialog_type\":\"open_related_products\"}");
            await(() -> page.getChildFragmentManager().findFragmentByTag("relevant_products") != null);

            SelectionGuideDialog sheet = (SelectionGuideDialog) page.getChildFragmentManager().findFragmentByTag("relevant_products");
            // The path is matched exactly, including the double slash. last() throws if no such
            // request was made, so this also proves the sheet fetched its products.
            assertEquals("/v1/cms/youhui_modul//youhui_relevant_article", last("/v1/cms/youhui_modul//youhui_relevant_article").path);
            assertEquals(2, sheet.recyclerView.getAdapter().getItemCount());
            assertEquals("头戴式降噪耳机", sheet.data.getList().get(0).getArticle_title());

            // a tap on the first card opens its redirect
            sheet.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            // The list gets a fixed 1080 by 2000 measure and layout so that it creates view
            // holders. Without a layout, findViewHolderForAdapterPosition(0) returns null.
            sheet.recyclerView.layout(0, 0, 1080, 2000);
            sheet.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent started = Shadows.shadowOf(deal.get()).getNextStartedActivity();
            assertEquals(SaasHybridActivity.class.getName(), started.getComponent().getClassName());
            // The started hybrid screen receives the first card's redirect URL in its "url" extra.
            assertEquals("https://www.deals.example/p/p1/", started.getStringExtra("url"));
        }
    }

    /**
     * DL1: the page's actions: its coupon code is copied, its image opens the image viewer with the
     * page's pictures, and the toolbar's "more" opens the report / collect sheet.
     */
    @Test
    public void pageActionsCopyTheCodeOpenImagesAndTheReportSheet() throws Exception {
        try (ActivityController<FentarelDetailActivity> deal = open(dealIntent("6033893"))) {
            FentarelDetailFragment page = fragment(deal);
            // The "copy_code" action puts the given code on the system clipboard and shows the
            // success toast, both checked below.
            pageEvent(page, "copy_code", "{\"code\":\"EAR20\"}");
            ClipboardManager clipboard = (ClipboardManager) deal.get().getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("EAR20", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("优惠码复制成功！", ToastUtils.lastMessage);

            // img_list is one comma-separated string of two URLs. The viewer gets it as a two-item
            // list and the current picture in its "image" extra.
            pageEvent(page, "open_image_fentarel", "{\"img_list\":\"https://res.cdn.example/a.png,https://res.cdn.example/b.png\","
                    + "\"current_pic_url\":\"https://res.cdn.example/b.png\"}");
            Intent viewer = Shadows.shadowOf(deal.get()).getNextStartedActivity();
            assertEquals(ImageBrowserActivity.class.getName(), viewer.getComponent().getClassName());
            assertEquals(2, viewer.getStringArrayListExtra("imglist").size());
            assertEquals("https://res.cdn.example/b.png", viewer.getStringExtra("image"));

            // The toolbar's more view adds the report sheet as a child fragment; idling lets that
            // transaction commit before it is looked up by tag.
            page.toolBarHelper.moreView.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(page.getChildFragmentManager().findFragmentByTag(ReportDialogFragment.TAG));
        }
    }

    /** DL1: on Wi-Fi the page's play request plays the deal's video inline over the page, and the page is told. */
    @Test
    public void playRequestPlaysTheVideoInline() throws Exception {
        try (ActivityController<FentarelDetailActivity> deal = open(dealIntent("6033893"))) {
            ConnectivityManager connectivity = (ConnectivityManager) deal.get().getSystemService(Context.CONNECTIVITY_SERVICE);
            // It builds capabilities with the Wi-Fi transport and sets them on the active network,
            // so the play request sees a Wi-Fi connection.
            NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
            Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
            FentarelDetailFragment page = fragment(deal);
            pageEvent(page, "play_video", "{}");

            assertNotNull(page.playerView);
            // The player's parent is the web view itself, so the video is placed inside the page
            // rather than in a separate screen.
            assertEquals(page.webView, page.playerView.getParent());
            assertEquals("https://media.example/v/6033893.mp4", page.playerView.currentUrl);
        }
    }

    /** DL1: the buy button follows the deal's link: a shop link first gets its ISV code, then its page opens. */
    @Test
    public void buyTapOpensTheRedirectsPage() throws Exception {
        try (ActivityController<FentarelDetailActivity> deal = open(dealIntent("6033893"))) {
            fragment(deal).bottomBarFragment.tradeButton.performClick();
            // The one-element array lets the lambda below store a value, since a lambda can only
            // capture effectively final locals.
            Intent[] started = new Intent[1];
            // getNextStartedActivity removes the intent it returns, so the assignment inside the
            // condition keeps the first one found rather than calling the method again afterwards.
            await(() -> (started[0] = Shadows.shadowOf(deal.get()).getNextStartedActivity()) != null);

            assertEquals(SaasHybridActivity.class.getName(), started[0].getComponent().getClassName());
            // The prefix check requires the shop page URL with an isv_code parameter already
            // appended, which shows the code was fetched before the page opened.
            assertTrue(started[0].getStringExtra("url"), started[0].getStringExtra("url").startsWith("https://item.jd.example/100012.html?isv_code=jd_union_"));
        }
    }

    /**
     * Cache first: a deal kept by an earlier page shows at once and its hashes go with the request;
     * a changed page replaces it and is kept, so the next opening asks with the new hashes and keeps
     * what it shows.
     */
    @Test
    public void cachedDealShowsFirstAndAChangedOneReplacesIt() throws Exception {
        // The cached copy has an old title and body and both hashes set to "old", so the tests
        // below can tell it apart from the server's current page.
        JsonObject old = new JsonObject();
        old.addProperty("article_id", "6033894");
        old.addProperty("article_title", "保温杯 旧价");
        old.addProperty("html5_content", "<html><body>保温杯 旧价</body></html>");
        old.addProperty("hashcode", "old");
        old.addProperty("h5hash", "old");
        // blockingFirst waits until the preload has stored the copy, so the screen opened next
        // finds it.
        PreloadManagers.get().preload(old.toString(), PreloadItem.Source.HAO_JIA).blockingFirst();

        ActivityController<FentarelDetailActivity> first = Robolectric.buildActivity(FentarelDetailActivity.class, dealIntent("6033894")).setup();
        // The wait ends when the server's newer page, with the two-item price, has replaced the
        // cached one.
        await(() -> page(first).contains("两只装59元"));
        // The detail request carried the cached copy's hashes, here "old" for both.
        assertEquals("old", last("/v1/cms/youhui/detail_client").param("hashcode"));
        assertEquals("old", last("/v1/cms/youhui/detail_client").param("h5hash"));
        assertTrue(page(first), page(first).contains("两只装59元"));
        // This is the hash the screen holds after the new page, which the next opening is expected
        // to send.
        String hash = fragment(first).hashCode;
        // The first screen is closed before the second opens, so only one screen reads and writes
        // the cache at a time.
        first.close();

        ActivityController<FentarelDetailActivity> second = Robolectric.buildActivity(FentarelDetailActivity.class, dealIntent("6033894")).setup();
        // This is asserted right after setup, without waiting, so the new page must already have
        // been kept and shown from the cache.
        assertTrue(page(second), page(second).contains("两只装59元"));
        // The wait requires both a request carrying the new hash and the bottom bar being visible,
        // so the load has finished before the screen is closed.
        await(() -> last("/v1/cms/youhui/detail_client").param("hashcode").equals(hash) && fragment(second).bottomLayout.getVisibility() == View.VISIBLE);
        assertEquals(hash, last("/v1/cms/youhui/detail_client").param("hashcode"));
        second.close();
    }

    /** A deal the server does not have shows the error page instead of the bars. */
    @Test
    public void failedLoadShowsTheErrorPage() throws Exception {
        // Id "404" is one the server has no deal for, so the load fails.
        ActivityController<FentarelDetailActivity> deal = Robolectric.buildActivity(FentarelDetailActivity.class, dealIntent("404")).setup();
        FentarelDetailFragment page = fragment(deal);
        // The error view may not exist until the failure is handled, so it is checked for null
        // before its visibility.
        await(() -> page.pageStatusLayout.netErrorView != null && page.pageStatusLayout.netErrorView.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, page.pageStatusLayout.netErrorView.getVisibility());
        // The bottom bars stay hidden when the load fails.
        assertEquals(View.GONE, page.bottomLayout.getVisibility());
        // The screen is closed by hand here because it was not opened in a try-with-resources
        // block.
        deal.close();
    }

    static Intent dealIntent(String id) {
        // The id goes in as a string extra, the same form the link-based tests pass.
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FentarelDetailActivity.class).putExtra("id", id);
    }

    static AppServer.Request last(String path) {
        // The request log is scanned from the end, so the most recent request to the path is
        // returned. The AssertionError names the path when there is none.
        for (int i = AppServer.requests.size() - 1; i >= 0; i--) {
            if (AppServer.requests.get(i).path.equals(path)) {
                return AppServer.requests.get(i);
            }
        }
        throw new AssertionError("no request to " + path);
    }
}
