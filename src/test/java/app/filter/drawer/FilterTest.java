package app.filter.drawer;

import static app.search.SearchScreens.await;
import static app.search.SearchScreens.find;
import static app.search.SearchScreens.search;
import static app.search.SearchScreens.tap;
import static app.search.SearchScreens.texts;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.privinia.client.bjxq.R;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.client.bjxq.search.result.SearchResultActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.search.result.SearchWikiFilterFragment;
import server.AppServer;

/** FI1, FI2: the product results' filter bar and filter drawer. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    static final String WH = "索尼 WH-1000XM5 降噪耳机";
    static final String QC = "Bose QC45 降噪耳机";
    static final String WF = "索尼 WF-C500 入门耳机";

    @BeforeClass
    public static void server() throws Exception {
        AppServer.startForApp();
    }

    /** The product results of keyword, once they and the filters have loaded. */
    static SearchWikiFilterFragment products(ActivityController<SearchResultActivity> results) throws Exception {
        SearchWikiFilterFragment fragment = (SearchWikiFilterFragment) results.get().resultFragment;
        await(() -> fragment.adapter.getItemCount() > 0 && fragment.filterFragment.sortRows != null
                && results.get().drawerFragment.filterSort != null && results.get().drawerFragment.rows != null);
        return fragment;
    }

    static List<String> shown(SearchWikiFilterFragment fragment) {
        return texts(fragment.requireView().findViewById(R.id.rlv));
    }

    /** Opens the drawer from the bar's "more". */
    static View drawer(ActivityController<SearchResultActivity> results, SearchWikiFilterFragment fragment) throws Exception {
        fragment.filterFragment.moreView.performClick();
        // the drawer slides in as frames are drawn
        View window = results.get().getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        await(() -> {
            window.draw(canvas);
            return results.get().drawerLayout.isDrawerOpen(GravityCompat.END);
        });
        return results.get().drawerFragment.requireView();
    }

    /** FI1: picking a sort in the bar's popup reorders the results; a new keyword clears it. */
    @Test
    public void sortPickReordersTheResults() throws Exception {
        try (ActivityController<SearchResultActivity> results = search("耳机", 1)) {
            SearchWikiFilterFragment fragment = products(results);
            assertEquals(List.of(WH, QC, WF), shown(fragment));

            fragment.filterFragment.sortView.performClick();
            await(() -> !texts(fragment.filterFragment.sortPopup.getContentView()).isEmpty());
            tap(fragment.filterFragment.sortPopup.getContentView(), "价格从低到高");
            await(() -> shown(fragment).equals(List.of(WF, QC, WH)));
            assertEquals(List.of(WF, QC, WH), shown(fragment));
            assertEquals("价格从低到高", fragment.filterFragment.sortView.getText().toString());

            // a new keyword searches again with the filters cleared
            EditText box = results.get().findViewById(R.id.et_search_keyword);
            box.setText("降噪");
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
            tap(drawer, "确定");
            await(() -> shown(fragment).equals(List.of(QC)));
            assertEquals(List.of(QC), shown(fragment));

            drawer = drawer(results, fragment);
            EditText low = drawer.findViewById(R.id.et_low_price);
            EditText high = drawer.findViewById(R.id.et_high_price);
            low.setText("3000");
            high.setText("1000");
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
            tap(drawer, "Bose");
            tap(drawer, "确定");
            await(() -> shown(fragment).equals(List.of(QC)));
            AppServer.Request sent = AppServer.requests.get(AppServer.requests.size() - 1);
            assertEquals("c1", sent.param("category_v2_ids"));
            assertEquals("b3", sent.param("brand_ids"));
            assertEquals(List.of(QC), shown(fragment));

            // reset clears the category and the brands again
            View again = drawer(results, fragment);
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
            assertEquals(12, results.get().drawerFragment.mCategoryAdapter.getItemCount());
            tap(drawer, "全部");
            View tree = results.get().drawerFragment.popupWindow.getContentView();
            await(() -> texts(tree).contains("烤箱"));
            assertEquals(List.of("冰箱", "电视", "耳机"), texts(tree).subList(0, 3));
            tap(tree, "烤箱");
            tap(tree, "确定");
            await(() -> "烤箱".contentEquals(((TextView) drawer.findViewById(R.id.tv_subTitle)).getText()));
            assertEquals("烤箱", ((TextView) drawer.findViewById(R.id.tv_subTitle)).getText().toString());
            assertEquals("c6", AppServer.requests.get(AppServer.requests.size() - 1).param("category_id"));
        }
    }

    /** FI1: brands checked in the wiki bar's brand popup and confirmed label the bar. */
    @Test
    public void brandsConfirmedInThePopupLabelTheBar() throws Exception {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            View window = main.get().getWindow().getDecorView();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            find(window, ViewPager2.class).get(0).setCurrentItem(3, false);
            await(() -> texts(window).contains("品牌"));
            View brands = find(window, View.class).stream()
                    .filter(view -> view.getId() == R.id.tv_filter_brand_sort && view.isShown()).findFirst().get();
            FilterBarFragment bar = FragmentManager.findFragment(brands);
            brands.performClick();
            await(() -> texts(bar.brandPopup.getContentView()).contains("索尼"));
            tap(bar.brandPopup.getContentView(), "索尼");
            tap(bar.brandPopup.getContentView(), "确定");
            assertEquals("b1", bar.getBrandIds());
            assertEquals("索尼", bar.brandSortView.getText().toString());
        }
    }
}
