package app.search.result;

import static app.search.SearchScreens.await;
import static app.search.SearchScreens.nextStarted;
import static app.search.SearchScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.privinia.client.bjxq.R;
import com.privinia.client.bjxq.search.input.SearchInputActivity;
import com.privinia.client.bjxq.search.result.SearchResultActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import server.AppServer;

/** SE1: a searched keyword shows the matching results, an unknown one the empty page. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {

    @BeforeClass
    public static void server() throws Exception {
        AppServer.startForApp();
    }

    /** The results screen that a search for keyword from the input screen opens. */
    static ActivityController<SearchResultActivity> search(String keyword, int index) {
        Intent open = new Intent().putExtra("index", index);
        try (ActivityController<SearchInputActivity> input = Robolectric.buildActivity(SearchInputActivity.class, open).setup()) {
            ((EditText) input.get().findViewById(R.id.et_search_keyword)).setText(keyword);
            input.get().findViewById(R.id.tv_search).performClick();
            return Robolectric.buildActivity(SearchResultActivity.class, nextStarted(input.get())).setup();
        }
    }

    @Test
    public void keywordShowsItsResultsAndUnknownKeywordTheEmptyPage() throws Exception {
        try (ActivityController<SearchResultActivity> results = search("吸尘器", 0)) {
            SearchWikiFragment fragment = (SearchWikiFragment) results.get().resultFragment;
            await(() -> fragment.adapter.getItemCount() > 0);
            assertEquals(List.of("戴森 V12 无线吸尘器"), texts(fragment.requireView().findViewById(R.id.rlv)));
        }
        try (ActivityController<SearchResultActivity> results = search("无此物", 0)) {
            SearchWikiFragment fragment = (SearchWikiFragment) results.get().resultFragment;
            await(() -> fragment.statusLayout.emptyView.isShown());
            assertTrue(texts(fragment.statusLayout).contains("暂无内容"));
        }
    }
}
