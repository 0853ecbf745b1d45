/*
 * Tests the filter bar and filter drawer in Robolectric on two hosts, the search results screen
 * and the main screen's wiki tab, against an app server started once for the class. Helpers open
 * each host and wait until its list and its filter data (sort rows, drawer rows and sorts) have
 * loaded, since taps before then find no options. Tests tap options by their visible text with the
 * SearchScreens helpers, wait until the shown titles match an expected order, and then check the
 * parameters of the last request the server recorded. The drawer is opened or shut by drawing the
 * window repeatedly until it reports the wanted state.
 */
package app.filter.drawer;

import static app.search.SearchScreens.await;
import static app.search.SearchScreens.find;
import static app.search.SearchScreens.nextStarted;
import static app.search.SearchScreens.search;
import static app.search.SearchScreens.tap;
import static app.search.SearchScreens.texts;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privinia.client.bjxq.R;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.client.bjxq.main.MainActivityTest;
import com.privinia.client.bjxq.search.result.SearchResultActivity;
import com.privinia.client.zzhomenavigation.ZZHomeNavigation;
import com.privinia.core.detail_product.ProductDetailActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.search.result.SearchWikiFilterFragment;
import app.wiki.feed.ui.BaikeFragment;
import server.AppServer;

/** FI1, FI2: the filter bar and filter drawer of the product results and of the home screen's wiki tab. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    /**
     * These are the search results' titles, compared as ordered lists against what the results
     * list shows.
     */
    static final String WH = "索尼 WH-1000XM5 降噪耳机";
    static final String QC = "Bose QC45 降噪耳机";
    static final String WF = "索尼 WF-C500 入门耳机";
    /**
     * These are the wiki tab's titles. They differ from the search titles above, so each assertion
     * shows which list it read.
     */
    static final String SONY_WH = "索尼 WH-1000XM5 耳机";
    static final String DYSON = "戴森 V12 吸尘器";
    static final String BOSE = "Bose QC45 耳机";
    static final String SONY_WF = "索尼 WF-C500 耳机";

    @BeforeClass
    public static void server() throws Exception {
        AppServer.startForApp();
    }

    /** The product results of keyword, once they and the filters have loaded. */
    static SearchWikiFilterFragment products(ActivityController<SearchResultActivity> results) throws Exception {
        SearchWikiFilterFragment fragment = (SearchWikiFilterFragment) results.get().resultFragment;
        // The fragment is ready only when it has items, the bar has its sort rows, and the drawer
        // has both its sorts and its rows; until then taps on sorts or drawer options find
        // nothing.
        await(() -> fragment.adapter.getItemCount() > 0 && fragment.filterFragment.sortRows != null
                && results.get().drawerFragment.filterSort != null && results.get().drawerFragment.rows != null);
        return fragment;
    }

    /** The titles that a results list or the wiki tab's list shows. */
    static List<String> shown(Fragment fragment) {
        // Both hosts use the same list id, so one helper serves the results fragment and the wiki
        // tab.
        return texts(fragment.requireView().findViewById(R.id.rlv));
    }

    /** Opens the drawer from the bar's "more". */
    static View drawer(ActivityController<SearchResultActivity> results, SearchWikiFilterFragment fragment) throws Exception {
        // Clicking the bar's more view starts the drawer opening; slide() then waits until it is
        // fully open before the drawer's view is returned.
        fragment.filterFragment.moreView.performClick();
        slide(results.get().drawerLayout, true);
        return results.get().drawerFragment.requireView();
    }

    /** Draws frames until the drawer has slid open (or shut). */
    static void slide(DrawerLayout layout, boolean open) throws Exception {
        View window = layout.getRootView();
        // The bitmap matches the window's size, so the window must already be laid out with a
        // nonzero size, because createBitmap rejects zero. Each poll draws one frame into it and
        // then compares isDrawerOpen(END) with the wanted state.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        await(() -> {
            window.draw(canvas);
            return layout.isDrawerOpen(GravityCompat.END) == open;
        });
    }

    /** The home screen's wiki tab (酒库), tapped as a user does, once its list and the filters have loaded. */
    static BaikeFragment wikiTab(MainActivity main) throws Exception {
        View window = main.getWindow().getDecorView();
        // Idling first lets the main screen's pending setup run before the navigation is searched
        // for its tab.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        MainActivityTest.tab(find(window, ZZHomeNavigation.class).get(0), "酒库").performClick();
        // Only a shown filter "more" view counts, which marks the wiki tab's filter bar as on
        // screen after the tab tap.
        await(() -> find(window, View.class).stream().anyMatch(view -> view.getId() == R.id.tv_filter_more && view.isShown()));
        // FragmentManager.findFragment returns the fragment that owns that view, which is the
        // filter bar; its parent fragment is the wiki tab.
        FilterBarFragment bar = FragmentManager.findFragment(find(window, View.class).stream()
                .filter(view -> view.getId() == R.id.tv_filter_more && view.isShown()).findFirst().get());
        BaikeFragment wiki = (BaikeFragment) bar.getParentFragment();
        // The wiki tab uses the main screen's drawer fragment, so its rows and sorts must also
        // have loaded before the tab is returned.
        await(() -> !shown(wiki).isEmpty() && main.drawerFragment.rows != null && main.drawerFragment.filterSort != null);
        return wiki;
    }

    /** FI1: picking a sort in the bar's popup reorders the results; a new keyword clears it. */
    @Test
    public void sortPickReordersTheResults() throws Exception {
        try (ActivityController<SearchResultActivity> results = search("耳机", 1)) {
            SearchWikiFilterFragment fragment = products(results);
            // The default order is WH, QC, WF.
            assertEquals(List.of(WH, QC, WF), shown(fragment));

            fragment.filterFragment.sortView.performClick();
            // The popup's options appear only after it renders, so the wait runs before an option
            // is tapped.
            await(() -> !texts(fragment.filterFragment.sortPopup.getContentView()).isEmpty());
            tap(fragment.filterFragment.sortPopup.getContentView(), "价格从低到高");
            // Price low to high turns the order into WF, QC, WH.
            await(() -> shown(fragment).equals(List.of(WF, QC, WH)));
            assertEquals(List.of(WF, QC, WH), shown(fragment));
            assertEquals("价格从低到高", fragment.filterFragment.sortView.getText().toString());

            // a new keyword searches again with the filters cleared
            EditText box = results.get().findViewById(R.id.et_search_keyword);
            box.setText("降噪");
            // The search action on the keyword box runs a new search. The sort label going back to
            // "综合" below shows the sort was cleared.
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            await(() -> shown(fragment).equals(List.of(WH, QC)));
            assertEquals(List.of(WH, QC), shown(fragment));
            assertEquals("综合", fragment.filterFragment.sortView.getText().toString());
        }
    }

    /** FI2: a price range confirmed in the drawer narrows the results; a min above the max is swapped. */
    @Test
    public void priceRangeInTheDrawerNarrowsTheResults() throws Exception {
        try (ActivityController<SearchResultActivity> results = search("耳机", 1)) {
            SearchWikiFilterFragment fragment = products(results);
            View drawer = drawer(results, fragment);
            ((EditText) drawer.findViewById(R.id.et_low_price)).setText("1000");
            ((EditText) drawer.findViewById(R.id.et_high_price)).setText("2000");
            // The range 1000 to 2000 leaves only QC.
            tap(drawer, "确定");
            await(() -> shown(fragment).equals(List.of(QC)));
            assertEquals(List.of(QC), shown(fragment));

            // The drawer closed on confirm, so it is opened again to enter the second range.
            drawer = drawer(results, fragment);
            EditText low = drawer.findViewById(R.id.et_low_price);
            EditText high = drawer.findViewById(R.id.et_high_price);
            low.setText("3000");
            high.setText("1000");
            // On confirm the reversed range, low 3000 and high 1000, is swapped in the fields. The
            // resulting range of 1000 to 3000 keeps WH and QC.
            tap(drawer, "确定");
            assertEquals("1000", low.getText().toString());
            assertEquals("3000", high.getText().toString());
            await(() -> shown(fragment).equals(List.of(WH, QC)));
            assertEquals(List.of(WH, QC), shown(fragment));
        }
    }

    /** A category picked in the drawer shows its brands; one checked brand narrows the results to it, reset undoes both. */
    @Test
    public void categoryAndBrandInTheDrawerNarrowTheResults() throws Exception {
        try (ActivityController<SearchResultActivity> results = search("降噪", 1)) {
            SearchWikiFilterFragment fragment = products(results);
            assertEquals(List.of(WH, QC), shown(fragment));
            View drawer = drawer(results, fragment);
            tap(drawer, "耳机");
            // the category's panel: its brands and its attributes
            await(() -> texts(drawer).contains("功能"));
            // The brand is tapped only after the category's panel is up, because the brands come
            // from that panel.
            tap(drawer, "Bose");
            tap(drawer, "确定");
            await(() -> shown(fragment).equals(List.of(QC)));
            // The last recorded request carries the picked category and brand as "c1" and "b3".
            AppServer.Request sent = AppServer.requests.get(AppServer.requests.size() - 1);
            assertEquals("c1", sent.param("category_v2_ids"));
            assertEquals("b3", sent.param("brand_ids"));
            assertEquals(List.of(QC), shown(fragment));

            // reset clears the category and the brands again
            View again = drawer(results, fragment);
            // Reset followed by confirm clears the category and brands, which restores both
            // results and leaves the category subtitle empty.
            tap(again, "重置");
            tap(again, "确定");
            await(() -> shown(fragment).equals(List.of(WH, QC)));
            assertEquals(List.of(WH, QC), shown(fragment));
            assertEquals("", ((TextView) again.findViewById(R.id.tv_subTitle)).getText().toString());
        }
    }

    /** Past twelve categories the grid's "全部" opens the whole tree, A-Z; its pick loads that category. */
    @Test
    public void categoryPickedInTheWholeTreeLoadsIt() throws Exception {
        try (ActivityController<SearchResultActivity> results = search("耳机", 1)) {
            View drawer = drawer(results, products(results));
            // The grid holds 12 categories, and "全部" opens the full tree in a popup.
            assertEquals(12, results.get().drawerFragment.mCategoryAdapter.getItemCount());
            tap(drawer, "全部");
            View tree = results.get().drawerFragment.popupWindow.getContentView();
            await(() -> texts(tree).contains("烤箱"));
            // The tree is listed in A-Z order, so its first three entries come out in this order.
            assertEquals(List.of("冰箱", "电视", "耳机"), texts(tree).subList(0, 3));
            tap(tree, "烤箱");
            // The pick takes effect only on confirm; the wait below then reads the drawer's
            // category subtitle.
            tap(tree, "确定");
            await(() -> "烤箱".contentEquals(((TextView) drawer.findViewById(R.id.tv_subTitle)).getText()));
            assertEquals("烤箱", ((TextView) drawer.findViewById(R.id.tv_subTitle)).getText().toString());
            // This path sends the picked category as category_id with value "c6", unlike the
            // category_v2_ids parameter in the brand test.
            assertEquals("c6", AppServer.requests.get(AppServer.requests.size() - 1).param("category_id"));
        }
    }

    /** W1 and FI1 on the home screen's wiki tab: a tap on a card opens its product page; a sort picked in the bar reorders the list; a brand confirmed in its popup labels the bar and narrows the list. */
    @Test
    public void wikiTabSortAndBrandPicksReloadItsList() throws Exception {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            BaikeFragment wiki = wikiTab(main.get());
            assertEquals(List.of(SONY_WH, DYSON, BOSE, SONY_WF), shown(wiki));
            // Tapping the card by its title starts the product screen; nextStarted reads that
            // intent and its "id" extra, "p2".
            tap(wiki.requireView().findViewById(R.id.rlv), DYSON);
            Intent product = nextStarted(main.get());
            assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
            assertEquals("p2", product.getStringExtra("id"));
            // The bar is found by its "filter" tag in the wiki tab's child fragments.
            FilterBarFragment bar = (FilterBarFragment) wiki.getChildFragmentManager().findFragmentByTag("filter");

            bar.sortView.performClick();
            await(() -> !texts(bar.sortPopup.getContentView()).isEmpty());
            tap(bar.sortPopup.getContentView(), "最热");
            // "最热" moves DYSON to the top and leaves the other three in their relative order.
            await(() -> shown(wiki).equals(List.of(DYSON, SONY_WH, BOSE, SONY_WF)));
            assertEquals(List.of(DYSON, SONY_WH, BOSE, SONY_WF), shown(wiki));
            assertEquals("最热", bar.sortView.getText().toString());

            bar.brandSortView.performClick();
            await(() -> texts(bar.brandPopup.getContentView()).contains("索尼"));
            tap(bar.brandPopup.getContentView(), "索尼");
            // A brand is applied only on the popup's confirm. The bar's brand label then shows it
            // and the list keeps just the two matching titles.
            tap(bar.brandPopup.getContentView(), "确定");
            await(() -> shown(wiki).equals(List.of(SONY_WH, SONY_WF)));
            assertEquals(List.of(SONY_WH, SONY_WF), shown(wiki));
            assertEquals("索尼", bar.brandSortView.getText().toString());
        }
    }

    /** W1: the wiki tab's header closes after a first page that comes back within 400 ms (as the stand-in's mostly does), and scrolling to the end of a longer list loads its next page. */
    @Test
    public void wikiTabLoadsItsNextPageAtTheEnd() throws Exception {
        // The shared server data is padded to 12 rows with deep copies of the first row under new
        // titles; deepCopy keeps row 0 itself unchanged.
        JsonArray rows = AppServer.array(AppServer.object(AppServer.data, "wiki_feed"), "rows");
        int given = rows.size();
        for (int i = given; i < 12; i++) {
            JsonObject row = rows.get(0).getAsJsonObject().deepCopy();
            row.addProperty("article_title", "耳机 " + i);
            rows.add(row);
        }
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            BaikeFragment wiki = wikiTab(main.get());
            // The refresh header must be back in its None state before the swipe, so that the
            // gesture is taken as a pull past the end.
            await(() -> wiki.refreshLayout.getState() == RefreshState.None);
            // Scrolling to item 9 and idling brings the end of the 12-row list near the bottom
            // before the drag.
            wiki.recyclerView.scrollToPosition(9);
            MainActivityTest.idle();
            View list = wiki.refreshLayout;
            float x = list.getWidth() / 2f;
            long now = SystemClock.uptimeMillis();
            // The gesture presses at 80% of the height and moves up in five steps of 10%, 20 ms
            // apart, then lifts at 30% after 120 ms. This is a drag upward at the end of the list.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, list.getHeight() * 0.8f, 0));
            for (int i = 1; i <= 5; i++) {
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, list.getHeight() * (0.8f - i * 0.1f), 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x, list.getHeight() * 0.3f, 0));
            // The wait ends when the second page has arrived and the adapter holds all 12 rows.
            await(() -> wiki.adapter.getItemCount() == 12);
            assertEquals("2", AppServer.requests.get(AppServer.requests.size() - 1).param("offset"));
        } finally {
            // Removing at index given over and over drops the added rows from the end. Because
            // this runs in finally, the shared rows go back to their original size even when an
            // assertion fails.
            while (rows.size() > given) {
                rows.remove(given);
            }
        }
    }

    /** FI2 on the wiki tab: "more" opens the home screen's drawer; a category, a brand and a price range confirmed there narrow the list and close it. */
    @Test
    public void wikiTabDrawerNarrowsItsList() throws Exception {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            BaikeFragment wiki = wikiTab(main.get());
            FilterBarFragment bar = (FilterBarFragment) wiki.getChildFragmentManager().findFragmentByTag("filter");
            bar.moreView.performClick();
            // The wiki tab opens the main screen's drawer, so the wait runs on that layout and not
            // on a search results drawer.
            slide(main.get().binding.drawer, true);
            View drawer = main.get().drawerFragment.requireView();
            tap(drawer, "耳机");
            await(() -> texts(drawer).contains("功能"));
            tap(drawer, "索尼");
            ((EditText) drawer.findViewById(R.id.et_low_price)).setText("1000");
            ((EditText) drawer.findViewById(R.id.et_high_price)).setText("3000");
            tap(drawer, "确定");
            await(() -> shown(wiki).equals(List.of(SONY_WH)));
            assertEquals(List.of(SONY_WH), shown(wiki));
            // Waiting for the drawer to shut checks that confirming the drawer also closes it.
            slide(main.get().binding.drawer, false);
        }
    }
}
