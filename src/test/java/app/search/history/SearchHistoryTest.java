/*
 * Robolectric tests of the search history on SearchInputActivity: keywords searched from the input
 * screen and from the results screen's box show newest first, and the clear button empties the
 * list once confirmed. The history is capped, and a keyword searched again moves to the top. The
 * first test follows the app's path from the feed's search tab to the input screen to the results,
 * rebuilding the input screen from the same intent each time. Sleeps of 5 ms between searches put
 * each search at a later time than the one before.
 */
package app.search.history;

import static app.search.SearchScreens.nextStarted;
import static app.search.SearchScreens.tap;
import static app.search.SearchScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.privinia.client.bjxq.R;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.client.bjxq.search.input.SearchInputActivity;
import com.privinia.client.bjxq.search.result.SearchResultActivity;
import com.privinia.zzkit.db.tables.SearchHistoryEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.AppServer;

/**
 * SE2: the keywords searched from the feed's search box, and again on the results screen, are the
 * input screen's history until it is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @BeforeClass
    public static void server() throws Exception {
        AppServer.startForApp();
    }

    @Test
    public void searchedKeywordsShowNewestFirstUntilCleared() throws Exception {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The feed's search tab starts the input screen; its intent is reused for every input
            // screen built below.
            main.get().findViewById(R.id.search_result_tab).performClick();
            Intent open = nextStarted(main.get());
            assertEquals(SearchInputActivity.class.getName(), open.getComponent().getClassName());
            Intent results = null;
            for (String keyword : List.of("耳机", "吸尘器")) {
                // A fresh input screen for each keyword, closed before the next, so each search
                // goes through the screen's own search button.
                try (ActivityController<SearchInputActivity> input = Robolectric.buildActivity(SearchInputActivity.class, open).setup()) {
                    ((EditText) input.get().findViewById(R.id.et_search_keyword)).setText(keyword);
                    input.get().findViewById(R.id.tv_search).performClick();
                    results = nextStarted(input.get());
                    assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
                    assertEquals(keyword, results.getStringExtra("keyword"));
                }
                Thread.sleep(5);
            }
            // Opens the results for the last keyword and searches 降噪 from that screen's box with
            // the IME search action, adding the third entry.
            try (ActivityController<SearchResultActivity> found = Robolectric.buildActivity(SearchResultActivity.class, results).setup()) {
                EditText box = found.get().findViewById(R.id.et_search_keyword);
                box.setText("降噪");
                box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            }

            // Idles after setup so the stored history is bound to rv_history before its texts are
            // read.
            try (ActivityController<SearchInputActivity> input = Robolectric.buildActivity(SearchInputActivity.class, open).setup()) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                // Only the first three are compared, newest first: 降噪, then 吸尘器, then 耳机.
                assertEquals(List.of("降噪", "吸尘器", "耳机"), texts(input.get().findViewById(R.id.rv_history)).subList(0, 3));

                input.get().findViewById(R.id.iv_clear_history).performClick();
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                // tap climbs from the 确定 text to the first clickable view, which confirms the
                // clear.
                tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                // An empty list means no shown, non-empty text is left in the history view.
                assertEquals(new ArrayList<String>(), texts(input.get().findViewById(R.id.rv_history)));
            }
        }
    }

    /** The history keeps the 20 newest keywords; a keyword searched again moves to the top. */
    @Test
    public void historyKeepsTheTwentyNewestKeywords() throws Exception {
        try (ActivityController<SearchInputActivity> input = Robolectric.buildActivity(SearchInputActivity.class).setup()) {
            // Searches 词1 to 词21; with 20 kept, the oldest, 词1, must be gone.
            for (int i = 1; i <= 21; i++) {
                input.get().search("词" + i);
                Thread.sleep(5);
            }
            // Searching 词5 again must move it to the top without a second entry, so the size stays
            // 20.
            input.get().search("词5");
            // Cycles the screen through pause and resume before historyAdapter.history is read.
            input.pause().resume();
            List<String> keywords = new ArrayList<>();
            for (SearchHistoryEntity entity : input.get().historyAdapter.history) {
                keywords.add(entity.getKeyword());
            }
            assertEquals(20, keywords.size());
            assertEquals("词5", keywords.get(0));
            assertEquals(1, Collections.frequency(keywords, "词5"));
            assertFalse(keywords.contains("词1"));
        }
    }
}
