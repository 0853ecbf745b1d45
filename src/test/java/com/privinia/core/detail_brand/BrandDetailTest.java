/*
 * Robolectric tests for the brand page opened by deep link, the bridge events its page script
 * sends, and the series and category pickers those events open. open follows a link through
 * LoginHelper.openUrl, reads the Intent that was started and builds that Activity itself, because
 * Robolectric records started Activities without launching them. openBrand wraps open from
 * MainActivity and waits for the brand data. pageEvent calls the page's JS bridge directly and
 * waits for the Activity it starts. Server requests recorded by AppServer show what the app asked
 * for.
 */
package com.privinia.core.detail_brand;

import static app.search.SearchScreens.nextStarted;
import static app.search.SearchScreens.tap;
import static app.search.SearchScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.privinia.client.bjxq.DetailTestActivity;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.core.module_wiki.filter.WikiFilterActivity;
import com.privinia.core.module_wiki.series.WikiSeriesActivity;
import com.privinia.zzkit.web.SaasHybridActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.user.login.LoginHelper;
import app.jsbridge.bridge.NativeJsBridge;
import app.price.dialog.WikiBrandDetailFragment;
import server.AppServer;

/** W2: the brand page, its page events and the pickers they open. */
@RunWith(RobolectricTestRunner.class)
public class BrandDetailTest {

    /**
     * The server starts once for the class, and its request log keeps growing across tests.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppServer.startForApp();
    }

    /** Runs the main looper until done holds, for up to 30 s; fails if it never does. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 30,000,000,000 ns, or 30 s, measured on the monotonic nanoTime clock.
        long end = System.nanoTime() + 30_000_000_000L;
        // The condition is checked before the first sleep, so one that already holds returns at
        // once.
        boolean met = done.getAsBoolean();
        while (!met && System.nanoTime() < end) {
            Thread.sleep(50);
            // idle runs only the tasks due now and does not move the looper clock forward. Delayed
            // posts therefore do not run here.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            met = done.getAsBoolean();
        }
        assertTrue("condition not met within 30 s", met);
    }

    /** Whether the server was asked for the brand's data (other tests' requests come in between). */
    static boolean askedFor(String id) {
        // Any past request counts, including ones from earlier tests. A brand asked for before
        // also passes.
        return AppServer.requests.stream().anyMatch(request -> request.path.equals("/v1/cms/brand/base_info") && request.param("brand_id").equals(id));
    }

    /** Opens the link from the debug screen and starts the Activity the app routed it to. */
    public static FragmentActivity open(String link) throws Exception {
        // The debug screen serves as the origin when a test needs no particular one.
        return open(Robolectric.buildActivity(DetailTestActivity.class).setup().get(), link);
    }

    /** Opens the link from the given screen and starts the Activity the app routed it to. */
    static FragmentActivity open(Activity from, String link) throws Exception {
        LoginHelper.openUrl(link, from);
        // A one-element array lets the lambda keep the Intent it consumed. getNextStartedActivity
        // removes it, so a second call would not return it.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        Intent started = next[0];
        // The class comes from the Intent's component name. asSubclass throws ClassCastException
        // if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume with the routed Intent, so the built Activity sees
        // the same extras.
        return (FragmentActivity) Robolectric.buildActivity(type, started).setup().get();
    }

    /** The brand page of a link opened from the home screen, once its data has loaded. */
    static WikiBrandDetailFragment openBrand(String id) throws Exception {
        // Opening from the home screen exercises routing from MainActivity.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The brand page is expected to be the first fragment of the routed Activity.
        WikiBrandDetailFragment page = (WikiBrandDetailFragment) open(home, "c91e34f789fb0175://detail_brand?id=" + id)
                .getSupportFragmentManager().getFragments().get(0);
        // brandData is set once the server's brand info has arrived.
        await(() -> page.brandData != null);
        return page;
    }

    /** What the page's script sends through the bridge the client put on the WebView. */
    static void pageEvent(WikiBrandDetailFragment page, String action, String map) throws Exception {
        // The shadow WebView keeps the objects given to addJavascriptInterface, so the bridge can
        // be fetched by its name "privinia".
        ShadowWebView web = Shadows.shadowOf(page.webView);
        ((NativeJsBridge<?>) web.getJavascriptInterface("privinia"))
                .callNative("{\"module\":\"module_detail_common\",\"action\":\"" + action + "\",\"map\":" + map + "}");
        // peek leaves the Intent in place for the test to consume. Any event sent here must start
        // an Activity, or await fails after 30 s.
        await(() -> Shadows.shadowOf(page.getActivity()).peekNextStartedActivity() != null);
    }

    @Test
    public void twoBrandsOpenByLinkWithTheirNameAndPage() throws Exception {
        // Each pair is an id and the name its page must show: b1 is 索尼 and 1933 is 小米.
        for (String[] brand : new String[][]{{"b1", "索尼"}, {"1933", "小米"}}) {
            WikiBrandDetailFragment page = openBrand(brand[0]);
            assertEquals(brand[1], page.titleText.getText().toString());
            ShadowWebView web = Shadows.shadowOf(page.webView);
            // The page's HTML arrives through loadDataWithBaseURL after the data loads, so the
            // test waits for it.
            await(() -> web.getLastLoadDataWithBaseURL() != null);
            assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<h1>" + brand[1] + "</h1>"));
            assertTrue(askedFor(brand[0]));
            page.imageBottom.performClick();
            // The idle lets the share sheet's fragment transaction commit before the lookup.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(page.getParentFragmentManager().findFragmentByTag("ZDMShareSheetDialog"));
            assertEquals(brand[1], page.shareData.getShare_title());
        }
    }

    /**
     * W3: the series picker opens with the brand; its confirm opens the result page naming the brand and the series
     * of the levels shown, also after a new first level (which clears the levels below it) and after 重置.
     */
    @Test
    public void seriesInfoOpensTheSeriesPickerWithThatBrand() throws Exception {
        WikiBrandDetailFragment page = openBrand("b1");
        // Without a seriesId the event opens the series picker, with the brand id and result URL
        // as extras.
        pageEvent(page, "series_info", "{\"brandId\":\"b1\",\"url\":\"https://wiki.deals.example/brand/b1/series\"}");
        Intent started = Shadows.shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(WikiSeriesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("b1", started.getStringExtra("brand_id"));
        assertEquals("https://wiki.deals.example/brand/b1/series", started.getStringExtra("result_url"));

        WikiSeriesActivity series = Robolectric.buildActivity(WikiSeriesActivity.class, started).setup().get();
        // The picker first shows the default first level, whose series include "WF 系列".
        await(() -> texts(series.filterView).contains("WF 系列"));
        tap(series.filterView, "确定");
        // This is the shared start of each expected result URL, with the brand name
        // percent-encoded.
        String result = "https://wiki.deals.example/brand/b1/series?brand_id=b1&brand_name=" + Uri.encode("索尼") + "&cate_level1=";
        // The default pick is 耳机 with series s1.
        assertEquals(result + Uri.encode("耳机") + "&series_id=s1&module=series", nextStarted(series).getStringExtra("url"));

        // The test picks the WH series and its model, then switches the first level to 相机. The
        // next assertion shows the WH picks were cleared.
        tap(series.filterView, "WH 系列");
        await(() -> texts(series.filterView).contains("WH-1000XM5"));
        tap(series.filterView, "WH-1000XM5");
        tap(series.filterView, "相机");
        await(() -> texts(series.filterView).contains("Alpha 系列"));
        // Texts come in tree order: the two first levels, "全部", the series shown, then the
        // buttons.
        assertEquals(List.of("耳机", "相机", "全部", "Alpha 系列", "重置", "确定"), texts(series.filterView));
        tap(series.filterView, "确定");
        // After the switch, confirm sends 相机 with s2 rather than any WH pick.
        assertEquals(result + Uri.encode("相机") + "&series_id=s2&module=series", nextStarted(series).getStringExtra("url"));

        // 重置 brings back the default view, so confirm gives the same URL as the first one.
        tap(series.filterView, "重置");
        await(() -> texts(series.filterView).contains("WF 系列"));
        tap(series.filterView, "确定");
        assertEquals(result + Uri.encode("耳机") + "&series_id=s1&module=series", nextStarted(series).getStringExtra("url"));
    }

    /** A chosen series with nothing below it goes straight to the result page built from result_url. */
    @Test
    public void seriesWithoutSubSeriesOpensTheResultPage() throws Exception {
        WikiBrandDetailFragment page = openBrand("b1");
        // With a seriesId the event goes straight to the web page built from url.
        pageEvent(page, "series_info", "{\"brandId\":\"b1\",\"seriesId\":\"s111\",\"url\":\"https://wiki.deals.example/r\"}");
        Intent started = Shadows.shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(SaasHybridActivity.class.getName(), started.getComponent().getClassName());
        // cate_level1 and series_id both carry s111 here.
        assertEquals("https://wiki.deals.example/r?brand_id=b1&brand_name=索尼&cate_level1=s111&series_id=s111&module=series",
                started.getStringExtra("url"));
    }

    /** W4: a brand without categories shows the filter's empty state. */
    @Test
    public void filterInfoOpensTheCategoryFilterWithTheBrandsName() throws Exception {
        // b2 is 戴森, a brand with no categories.
        WikiBrandDetailFragment page = openBrand("b2");
        pageEvent(page, "filter_info", "{\"brandId\":\"b2\",\"url\":\"https://wiki.deals.example/brand/b2/list\"}");
        Intent started = Shadows.shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(WikiFilterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("戴森", started.getStringExtra("brand_name"));
        assertEquals("https://wiki.deals.example/brand/b2/list", started.getStringExtra("result_url"));

        WikiFilterActivity filter = Robolectric.buildActivity(WikiFilterActivity.class, started).setup().get();
        // The test waits for the empty view because the categories load asynchronously.
        await(() -> filter.filterView.emptyView.isShown());
        assertTrue(texts(filter.filterView).contains("暂无数据"));
    }

    /**
     * W4: a first level picked anew clears the levels below it; confirm opens the brand's result
     * page with the deepest category picked, after a reset as before.
     */
    @Test
    public void categoryFilterOpensTheResultOfThePickedCategory() throws Exception {
        WikiBrandDetailFragment page = openBrand("b1");
        pageEvent(page, "filter_info", "{\"brandId\":\"b1\",\"url\":\"https://wiki.deals.example/brand/b1/list\"}");
        // The filter is built from the Intent the event started.
        WikiFilterActivity filter = Robolectric.buildActivity(WikiFilterActivity.class, nextStarted(page.getActivity())).setup().get();
        View levels = filter.filterView;
        await(() -> texts(levels).contains("相机"));
        // 耳机 opens its sublevel. Picking 家用电器 then replaces it, as the list at 424 shows.
        tap(levels, "耳机");
        await(() -> texts(levels).contains("头戴式耳机"));
        tap(levels, "家用电器");
        await(() -> texts(levels).contains("电视"));
        assertEquals(List.of("数码影音", "家用电器", "全部", "电视", "重置", "确定"), texts(levels));

        // After 重置 the default first level is shown again before the new picks.
        tap(levels, "重置");
        await(() -> texts(levels).contains("相机"));
        tap(levels, "耳机");
        await(() -> texts(levels).contains("头戴式耳机"));
        tap(levels, "头戴式耳机");
        tap(levels, "确定");
        Intent result = nextStarted(filter);
        assertEquals(SaasHybridActivity.class.getName(), result.getComponent().getClassName());
        // cate_id=111 is the deepest category picked, 头戴式耳机.
        assertEquals("https://wiki.deals.example/brand/b1/list?brand_id=b1&brand_name=" + Uri.encode("索尼") + "&cate_id=111",
                result.getStringExtra("url"));
    }

    /** A brand the server does not know shows the net-error view, whose retry asks again. */
    @Test
    public void unknownBrandShowsTheNetErrorAndRetryLoadsAgain() throws Exception {
        // "nope" is a brand the server does not know, opened from the debug screen.
        WikiBrandDetailFragment page = (WikiBrandDetailFragment) open("c91e34f789fb0175://detail_brand?id=nope")
                .getSupportFragmentManager().getFragments().get(0);
        await(() -> page.statusLayout.netErrorView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.statusLayout.netErrorView.getVisibility());
        // The request count before the retry, so only requests sent after the tap count.
        int sent = AppServer.requests.size();
        page.statusLayout.retryView.performClick();
        await(() -> AppServer.requests.stream().skip(sent)
                .anyMatch(request -> request.path.equals("/v1/cms/brand/base_info") && request.param("brand_id").equals("nope")));
        // The loading view must still exist once the retry has been sent.
        assertNotNull(page.statusLayout.loadingView);
    }
}
