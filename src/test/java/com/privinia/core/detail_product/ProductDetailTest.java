/*
 * Opens wiki product pages through their app links against the local AppServer and checks the
 * page, its panels, the buy and price-history tabs and the price reminder. The helpers share one
 * pattern: await() polls a condition while idling the main looper; openProduct() and openHistory()
 * wait until the page and its tabs have data; shown() waits for a child fragment by tag.
 * pageEvent() plays the page script's calls into the native bridge. Tests that need a user call
 * login(), and logout() after each test keeps that session from reaching the next.
 */
package com.privinia.core.detail_product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonParser;
import com.privinia.core.detail_brand.BrandDetailTest;
import com.privinia.saas.login.data.SessionBean;
import com.privinia.saas.login.data.UserBaseInfoBean;
import com.privinia.zzkit.web.SaasHybridActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.user.login.LoginHelper;
import app.jsbridge.bridge.NativeJsBridge;
import app.price.dialog.WikiDetailFragment;
import app.pricealert.DetailItemListeners;
import app.pricealert.PriceRemindFragment;
import app.pricealert.ProductAttrPanel;
import server.AppServer;

/** P1, P2: the wiki product page, its panels, and the price history with its price-drop reminder. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    @BeforeClass
    public static void server() throws Exception {
        AppServer.startForApp();
    }

    @After
    public void logout() {
        // Clears the session a test saved, so each test starts logged out.
        LoginHelper.logout(null, false);
    }

    /**
     * Polls up to 600 times with a 50 ms sleep, 600 x 50 ms = 30 s, idling the main looper each
     * round so posted callbacks and network replies get handled.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met within 30 s", done.getAsBoolean());
    }

    static WikiDetailFragment openProduct(String id) throws Exception {
        // The link goes through the app's router; the page is the first fragment of the activity
        // it opened.
        WikiDetailFragment page = (WikiDetailFragment) BrandDetailTest.open("c91e34f789fb0175://detail_baike?id=" + id)
                .getSupportFragmentManager().getFragments().get(0);
        // Waits for the detail data and the bottom bar's buy text, which arrive after the page's
        // request.
        await(() -> page.detailData != null && page.bottomBarFragment != null && page.bottomBarFragment.buyText != null);
        return page;
    }

    static String html(WikiDetailFragment page) throws Exception {
        ShadowWebView web = Shadows.shadowOf(page.webView);
        // The page's HTML is loaded as data with a base URL; this waits for that load and returns
        // the HTML.
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL().data;
    }

    /**
     * Plays a call from the page's script into the "privinia" bridge; map is pasted into the JSON
     * as it is, so it must itself be JSON.
     */
    static void pageEvent(WikiDetailFragment page, String action, String map) {
        ((NativeJsBridge<?>) Shadows.shadowOf(page.webView).getJavascriptInterface("privinia"))
                .callNative("{\"module\":\"module_detail_common\",\"action\":\"" + action + "\",\"map\":" + map + "}");
    }

    /**
     * Waits until the child fragment with that tag exists and has a view; the unchecked cast gives
     * the caller's type.
     */
    static <T extends Fragment> T shown(Fragment parent, String tag) throws Exception {
        await(() -> parent.getChildFragmentManager().findFragmentByTag(tag) != null
                && parent.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        return (T) parent.getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Collects the text of every TextView under the view, depth first and in child order.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static void login() {
        SessionBean session = new SessionBean();
        // The session comes from the server, so requests made as user 10001 are accepted.
        session.sess = AppServer.openSession("10001");
        session.privinia_id = "10001";
        LoginHelper.saveSession(null, session);
    }

    @Test
    public void twoProductsOpenByLinkWithTheirNameAndBuyBar() throws Exception {
        WikiDetailFragment headphones = openProduct("lp55q0");
        assertTrue(html(headphones).contains("<h1>索尼 WH-1000XM5 耳机</h1>"));
        // The buy bar text depends on the product: "去购买" here and "去分享" for the cleaner.
        assertEquals("去购买", headphones.bottomBarFragment.buyText.getText().toString());
        WikiDetailFragment cleaner = openProduct("p2");
        assertTrue(html(cleaner).contains("<h1>戴森 V12 吸尘器</h1>"));
        assertEquals("去分享", cleaner.bottomBarFragment.buyText.getText().toString());
    }

    /** The page hears who is logged in: the user's info reaches its script whole, quotes and all. */
    @Test
    public void loggedInUsersInfoReachesThePage() throws Exception {
        login();
        UserBaseInfoBean account = new UserBaseInfoBean();
        account.nickname = "晴天";
        LoginHelper.saveAccount(account);
        WikiDetailFragment page = openProduct("lp55q0");
        String script = Shadows.shadowOf(page.webView).getLastLoadedUrl();
        // The last URL loaded into the WebView is the script that hands the page the user's info.
        assertTrue(script, script.startsWith("javascript:sendUserInfo("));
        // Cuts the prefix and the closing parenthesis, leaving the script's argument.
        String argument = script.substring("javascript:sendUserInfo(".length(), script.length() - 1);
        // The argument is a JSON string literal; parsing it gives back the info JSON whole, so its
        // inner quotes were escaped.
        assertEquals(LoginHelper.getUserInfoJson(), JsonParser.parseString(argument).getAsString());
    }

    /** Search opens the search screen; a logged-in user's share opens the share sheet with the product. */
    @Test
    public void searchAndShareFromTheToolbar() throws Exception {
        login();
        WikiDetailFragment page = openProduct("lp55q0");
        page.searchIcon.performClick();
        Intent search = Shadows.shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals("com.privinia.client.bjxq.search.input.SearchInputActivity", search.getComponent().getClassName());
        // The search screen is opened with index 1.
        assertEquals(1, search.getIntExtra("index", 0));
        page.imageBottom.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The share sheet shows as a fragment tagged "ZDMShareSheetDialog".
        assertTrue(page.getParentFragmentManager().findFragmentByTag("ZDMShareSheetDialog") != null);
        assertEquals("索尼 WH-1000XM5 耳机", page.shareData.getShare_title());
    }

    /** "去购买" opens the mall prices; a mall with a warning asks first, then opens the mall's link. */
    @Test
    public void buyAsksToConfirmAWarnedMallThenRedirects() throws Exception {
        WikiDetailFragment page = openProduct("lp55q0");
        page.bottomBarFragment.buyText.performClick();
        DetailItemListeners panel = shown(page, "product_buy_panel");
        // The pager's first page is the list of mall prices.
        RecyclerView prices = (RecyclerView) panel.pager.getChildAt(0);
        // Waits until both malls are in the adapter and laid out as children, so getChildAt(1)
        // exists.
        await(() -> prices.getAdapter().getItemCount() == 2 && prices.getChildCount() == 2);
        // The second mall carries a warning, so its tap opens a dialog instead of the link.
        prices.getChildAt(1).findViewById(R.id.rl_item).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("海外商品不支持七天无理由退货"));
        click(dialog, "朕知道了");
        assertEquals("https://global.shop.example/1", started(page).getStringExtra("url"));
        // The first mall has no warning and opens its link at once.
        prices.getChildAt(0).findViewById(R.id.rl_item).performClick();
        assertEquals("https://item.jd.example/100.html", started(page).getStringExtra("url"));
    }

    static Intent started(WikiDetailFragment page) throws Exception {
        // The start may come after the tap, so this waits for it before taking it.
        await(() -> Shadows.shadowOf(page.getActivity()).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(SaasHybridActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    static void click(View root, String text) {
        // Clicks every touchable TextView whose text matches exactly, then idles so the click's
        // work runs.
        for (View item : root.getTouchables()) {
            if (item instanceof TextView && text.equals(((TextView) item).getText().toString())) {
                item.performClick();
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A vote is counted by the server and shown in the spec panel; a noun of the page opens what it means. */
    @Test
    public void votesAreCountedAndNounsExplained() throws Exception {
        WikiDetailFragment page = openProduct("p2");
        pageEvent(page, "guige_show", "{\"hash_id\":\"p2\"}");
        ProductAttrPanel panel = shown(page, "product_attr_panel");
        // The button's text holds the vote count, 0 before the vote.
        click(panel.getView(), "不值得买 0");
        await(() -> texts(panel.getView()).contains("不值得买 1"));
        assertTrue(texts(panel.getView()).contains("不值得买 1"));
        // The server counts votes per product and option; option "1" of p2 now holds 1.
        assertEquals(1, AppServer.data.getAsJsonObject("wiki_votes").getAsJsonObject("p2").get("1").getAsInt());
        pageEvent(page, "mingci_show", "{\"hash_id\":\"p2\"}");
        Fragment noun = shown(page, "product_noun_panel");
        // The noun panel shows the product name, then the noun with its meaning.
        assertEquals("戴森 V12 吸尘器\n气旋：把灰尘与空气分开", ((TextView) noun.getView()).getText().toString());
    }

    /** The page's spec event opens the spec panel; a variant switches the page to that product. */
    @Test
    public void specPanelSwitchesToTheChosenVariant() throws Exception {
        WikiDetailFragment page = openProduct("lp55q0");
        pageEvent(page, "guige_show", "{\"hash_id\":\"lp55q0\"}");
        ProductAttrPanel panel = shown(page, "product_attr_panel");
        assertTrue(texts(panel.getView()).contains("银色"));
        click(panel.getView(), "银色");
        // Choosing "银色" reloads the page as product lp55q1.
        await(() -> "lp55q1".equals(page.detailData.getPro_hash_id()));
        assertTrue(html(page).contains("银色"));
    }

    /** P2: the history tab shows the default range's points, and a switch shows another range's. */
    @Test
    public void priceRangeSwitchShowsThatRangesPoints() throws Exception {
        PriceRemindFragment history = openHistory("lp55q0");
        // The second range button is checked when the tab opens.
        assertTrue(history.lineButton2.isChecked());
        assertEquals(List.of(2599f, 2399f, 2299f, 2499f), points(history));
        history.lineButton3.performClick();
        // The third range shows 7 points; its last 4 are the default range's.
        assertEquals(List.of(2999f, 2799f, 2699f, 2599f, 2399f, 2299f, 2499f), points(history));
        // ¥2613 equals the seven points' sum, 18293, divided by 7 and cut to a whole number.
        assertEquals("¥2613", history.historyPriceText.getText().toString());
    }

    static PriceRemindFragment openHistory(String id) throws Exception {
        WikiDetailFragment page = openProduct(id);
        page.bottomBarFragment.buyText.performClick();
        DetailItemListeners panel = shown(page, "product_buy_panel");
        // The pager's second page is the price history.
        panel.pager.setCurrentItem(1);
        PriceRemindFragment history = (PriceRemindFragment) panel.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PriceRemindFragment).findFirst().get();
        // historyPrice is set once the history has arrived.
        await(() -> history.historyPrice != null);
        return history;
    }

    static List<Float> points(PriceRemindFragment history) {
        List<Float> points = new ArrayList<>();
        // Reads the y value of each point of the chart's first data set, in order.
        for (Entry e : history.lineChart.getLineData().getDataSets().get(0).getValues()) {
            points.add(e.getY());
        }
        return points;
    }

    /** A logged-in user's target price reaches the server, which keeps it; the tab then shows "已关注". */
    @Test
    public void subscriptionWithATargetPriceIsKeptByTheServer() throws Exception {
        login();
        PriceRemindFragment history = openHistory("lp55q0");
        history.priceEdit.setText("1999");
        // Counted before the click, so only the requests it sent are searched.
        int sent = AppServer.requests.size();
        history.remindLayout.performClick();
        await(() -> "已关注".equals(history.remindText.getText().toString()));
        assertEquals("已关注", history.remindText.getText().toString());
        List<AppServer.Request> requests = new ArrayList<>(AppServer.requests);
        AppServer.Request request = requests.subList(sent, requests.size()).stream()
                .filter(r -> r.method.equals("POST")).findFirst().get();
        assertEquals("/v1/cms/wiki/remind", request.path);
        assertEquals("1999", request.param("price"));
        // The server keeps the target price per user and per product.
        assertEquals("1999", AppServer.data.getAsJsonObject("wiki_reminds").getAsJsonObject("10001").get("lp55q0").getAsString());
        PriceRemindFragment again = openHistory("lp55q0");
        await(() -> "已关注".equals(again.remindText.getText().toString()));
        // Opened again, the tab shows the kept price and the field is disabled.
        assertEquals("1999", again.priceEdit.getText().toString());
        assertFalse(again.priceEdit.isEnabled());
    }

    /** An empty target price sends nothing; a logged-out user is asked to log in first. */
    @Test
    public void emptyPriceIsRefusedAndLoggedOutUserMustLogIn() throws Exception {
        // No user is logged in here, as logout() runs after each test.
        PriceRemindFragment history = openHistory("lp55q1");
        history.priceEdit.setText("");
        int sent = AppServer.requests.size();
        // An empty price sends nothing.
        history.remindLayout.performClick();
        history.priceEdit.setText("3000");
        // With a price but no user, the tap opens the login screen instead of sending.
        history.remindLayout.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Neither tap sent a request.
        assertEquals(sent, AppServer.requests.size());
        assertEquals("com.privinia.saas.login.zlogin.LoginActivity",
                Shadows.shadowOf(history.getActivity()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(history.subscribed);
    }

    /**
     * UB3: 想要 and 买过 show their icons and add the user's own mark (kept on the phone, one of the
     * two at a time) to the product's counts, also when the page opens again; 点评 opens the
     * product's comments.
     */
    @Test
    public void wantAndBoughtCountTheMarkAndDianPingOpensTheComments() throws Exception {
        WikiDetailFragment page = openProduct("lp55q0");
        assertTrue(page.bottomBarFragment.wantView.iconView.getDrawable() != null && page.bottomBarFragment.boughtView.iconView.getDrawable() != null);
        page.bottomBarFragment.wantView.performClick();
        // A tap on 想要 adds the user's mark to that count.
        assertEquals("1 0", page.bottomBarFragment.wantView.getText() + " " + page.bottomBarFragment.boughtView.getText());
        page.bottomBarFragment.boughtView.performClick();
        // Tapping 买过 moves the mark, so only one of the two holds it.
        assertEquals("0 1", page.bottomBarFragment.wantView.getText() + " " + page.bottomBarFragment.boughtView.getText());
        WikiDetailFragment again = openProduct("lp55q0");
        // The mark is kept on the phone and shown again when the page reopens.
        assertEquals("0 1", again.bottomBarFragment.wantView.getText() + " " + again.bottomBarFragment.boughtView.getText());

        again.bottomBarFragment.dianPingView.performClick();
        Intent comments = Shadows.shadowOf(again.getActivity()).getNextStartedActivity();
        assertEquals("com.privinia.core.module_comment_library.CommentActivity", comments.getComponent().getClassName());
        // The comments open for article lp55q0 on channel 9.
        assertEquals("lp55q0 9", comments.getStringExtra("article_id") + " " + comments.getStringExtra("channel_id"));
    }
}
