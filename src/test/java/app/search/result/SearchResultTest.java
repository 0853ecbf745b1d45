/*
 * Drives the search results screen end to end against the local app server. Each test opens a
 * search through the shared SearchScreens helpers, waits for the asynchronous reply to fill the
 * wiki fragment's list or status layout, and then checks what the user would read or where a tap
 * leads. One test points the "app.server" system property at a closed port to make the request
 * fail, then restores it. The expected titles and ids come from the server's data, so they change
 * when that data changes.
 */
package app.search.result;

import static app.search.SearchScreens.await;
import static app.search.SearchScreens.find;
import static app.search.SearchScreens.nextStarted;
import static app.search.SearchScreens.search;
import static app.search.SearchScreens.tap;
import static app.search.SearchScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.privinia.client.bjxq.R;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.client.bjxq.search.input.SearchInputActivity;
import com.privinia.client.bjxq.search.result.SearchResultActivity;
import com.privinia.core.detail_product.ProductDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.List;

import server.AppServer;

/** SE1: a searched keyword shows the matching results, a tap on one opens its product page, an unknown one the empty page; the callers that open the search. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {

    /**
     * JUnit runs this once before the class's tests, so every test here sends its requests to the
     * same running server.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppServer.startForApp();
    }

    @Test
    public void keywordShowsItsResultsAndUnknownKeywordTheEmptyPage() throws Exception {
        // Index 0 opens the wiki results, so the fragment below is cast to SearchWikiFragment; any
        // other fragment type fails the test with a ClassCastException.
        try (ActivityController<SearchResultActivity> results = search("耳机", 0)) {
            SearchWikiFragment fragment = (SearchWikiFragment) results.get().resultFragment;
            // The rows arrive asynchronously, so the check waits for a non-empty adapter before it
            // reads the list.
            await(() -> fragment.adapter.getItemCount() > 0);
            // List equality checks order as well as content: three products and then a guide
            // article, exactly in the order the server ranks them.
            assertEquals(List.of("索尼 WH-1000XM5 降噪耳机", "Bose QC45 降噪耳机", "索尼 WF-C500 入门耳机", "耳机怎么选：通勤降噪篇"),
                    texts(fragment.requireView().findViewById(R.id.rlv)));
            // The top bar joins the keyword and the result category with a middle dot.
            assertEquals("耳机 · 百科", ((TextView) results.get().findViewById(R.id.tv_top_data)).getText().toString());

            tap(fragment.requireView().findViewById(R.id.rlv), "索尼 WH-1000XM5 降噪耳机");
            // Tapping the first product row must start the product page, with the product's id
            // from the server's data as its "id" extra.
            Intent product = nextStarted(results.get());
            assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
            assertEquals("lp55q0", product.getStringExtra("id"));
        }
        try (ActivityController<SearchResultActivity> results = search("无此物", 0)) {
            SearchWikiFragment fragment = (SearchWikiFragment) results.get().resultFragment;
            // An unknown keyword gives no rows, so the test waits for the status layout's empty
            // view rather than for the adapter.
            await(() -> fragment.statusLayout.emptyView.isShown());
            assertTrue(texts(fragment.statusLayout).contains("暂无内容"));
            // With nothing found, the top bar's summary is hidden.
            assertFalse(results.get().findViewById(R.id.tv_top_data).isShown());
        }
    }

    /** The wiki's search box searches the products, with their filter bar. */
    @Test
    public void wikiSearchBoxSearchesTheProducts() {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Runs the main looper's pending work so the pager and its pages exist before they are
            // looked up.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Switches the first ViewPager2 in the window to its fourth page without smooth
            // scrolling, so the switch happens at once.
            find(main.get().getWindow().getDecorView(), ViewPager2.class).get(0).setCurrentItem(3, false);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Several pages can hold a view with id layout_search; isShown keeps only the one on
            // the page now visible.
            find(main.get().getWindow().getDecorView(), View.class).stream()
                    .filter(view -> view.getId() == R.id.layout_search && view.isShown()).findFirst().get().performClick();
            Intent open = nextStarted(main.get());
            assertEquals(SearchInputActivity.class.getName(), open.getComponent().getClassName());
            // Because getIntExtra is given a default of 0, a missing "index" extra also fails this
            // check.
            assertEquals(1, open.getIntExtra("index", 0));
        }
    }

    /** A reply that never comes shows the network error page; its retry loads the results. */
    @Test
    public void failedRequestShowsTheNetErrorPageAndRetryLoads() throws Exception {
        String server = System.getProperty("app.server");
        // Port 0 gets a free port, and closing the socket right away leaves nothing listening
        // there, so the search's request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("app.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try (ActivityController<SearchResultActivity> results = search("吸尘器", 0)) {
            SearchWikiFragment fragment = (SearchWikiFragment) results.get().resultFragment;
            await(() -> fragment.statusLayout.netErrorView.isShown());
            assertTrue(texts(fragment.statusLayout).contains("网络异常，请检查网络后重试"));

            // The real address is restored before the retry, so the reload reaches the server and
            // fills the list.
            System.setProperty("app.server", server);
            tap(fragment.statusLayout, "重新加载");
            await(() -> fragment.adapter.getItemCount() > 0);
            assertEquals(List.of("戴森 V12 无线吸尘器"), texts(fragment.requireView().findViewById(R.id.rlv)));
        } finally {
            // The property is restored again in finally, so a failed assertion does not leave
            // later tests pointing at the closed port.
            System.setProperty("app.server", server);
        }
    }

    /** A keyword searched again on the results page stays the page's search when the screen is recreated (e.g. rotated). */
    @Test
    public void researchedKeywordSurvivesRecreation() throws Exception {
        try (ActivityController<SearchResultActivity> results = search("耳机", 0)) {
            SearchWikiFragment first = (SearchWikiFragment) results.get().resultFragment;
            await(() -> first.adapter.getItemCount() > 0);
            // The second keyword is typed into the results page's own box and sent with the
            // keyboard's search action.
            results.get().keywordInput.setText("吸尘器");
            results.get().keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The same fragment instance is expected to refill its list with the new keyword's
            // single result.
            await(() -> texts(first.requireView().findViewById(R.id.rlv)).equals(List.of("戴森 V12 无线吸尘器")));

            // Remembers how many requests have been logged, so only those sent after the
            // recreation are examined.
            int sent = AppServer.requests.size();
            results.recreate();
            // recreate replaces the activity and its fragments, so the fragment is looked up again
            // instead of reusing the one above.
            SearchWikiFragment fragment = (SearchWikiFragment) results.get().resultFragment;
            // Requests with an empty keyword are skipped. The first one that has a keyword must
            // carry the re-searched word, not the word the page was opened with.
            await(() -> AppServer.requests.subList(sent, AppServer.requests.size()).stream().anyMatch(request -> !request.param("keyword").isEmpty()));
            assertEquals("吸尘器", AppServer.requests.subList(sent, AppServer.requests.size()).stream()
                    .filter(request -> !request.param("keyword").isEmpty()).findFirst().get().param("keyword"));
            // Waits until the refresh layout has left its header state, so the list has been
            // refilled before it is read.
            await(() -> !fragment.refreshLayout.getState().isHeader);
            assertEquals(List.of("戴森 V12 无线吸尘器"), texts(fragment.requireView().findViewById(R.id.rlv)));
        }
    }
}
