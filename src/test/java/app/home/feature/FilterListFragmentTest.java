/*
 * Robolectric tests of the home channel list, FilterListFragment, run against the test server:
 * first page contents and pictures, load more, a post card's author name, spacing after a pull to
 * refresh, and the empty and error pages. Each test builds MainActivity, finds the channel's
 * fragment by pageId among all nested fragments, and waits for the adapter to fill. It then lays
 * the RecyclerView out at 1080 by 20000 px so every row has a holder before holders are read by
 * position. channel, waitFor and layout are public and other test classes call them, so their
 * timing and sizes affect those tests too.
 */
package app.home.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.client.bjxq.main.MainActivityTest;
import com.privinia.client.zzhomenavigation.ZZHomeNavigation;
import com.privinia.zzkit.holders.BannerHolder;
import com.privinia.zzkit.holders.FilterViewHolder;
import com.privinia.zzkit.holders.Holder12025;
import com.privinia.zzkit.holders.Holder20001;
import com.privinia.zzkit.holders.Holder22001;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FilterListFragmentTest {

    /**
     * Starts the test server once for the class; the empty-channel test adds and removes data in
     * it.
     */
    @BeforeClass
    public static void server() throws Exception {
        server.AppServer.startForApp();
    }

    /**
     * F1: the home channel shows the server's cards with their titles and pictures; load more
     * appends the next page.
     */
    @Test
    public void channelShowsServerCardsAndLoadsMore() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            FilterListFragment page = channel(controller.get(), "1");
            waitFor(() -> page.adapter.getItemCount() > 0);
            // the first page: the banners, the tab bar, then the first ten items of channel "1"
            assertEquals(13, page.adapter.getItemCount());
            layout(page.recyclerView);
            // Rows 0 to 2 are the banners and the tab bar; item cards start at row 3.
            assertTrue(holderOf(page, 0) instanceof BannerHolder);
            assertTrue(holderOf(page, 2) instanceof FilterViewHolder);
            assertTrue(holderOf(page, 3) instanceof Holder20001);
            assertTrue(holderOf(page, 4) instanceof Holder22001);
            // texts walks every TextView under the list, so these titles and the tab labels 推荐 and
            // 最新 must all sit on laid-out rows.
            assertTrue(texts(page.recyclerView).containsAll(List.of("无线降噪耳机 限时直降", "机械键盘选购指南", "推荐", "最新")));
            // the goods card shows the picture the server drew for it, in place of its placeholder
            ImageView picture = ((Holder20001) holderOf(page, 3)).picView;
            // The placeholder is not a BitmapDrawable, so the wait ends only when the downloaded
            // picture replaces it.
            waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
            // Copies requests before streaming, so the check reads a snapshot rather than the live
            // list.
            assertTrue(new ArrayList<>(server.AppServer.requests).stream().anyMatch(r -> r.path.equals("/images/card_101.png")));

            // the tab bar settles its selection first (100 ms), then the user pulls up for more
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            page.refreshLayout.autoLoadMore();
            waitFor(() -> page.adapter.getItemCount() > 13);
            // Load more appends four rows: 13 before, 17 after.
            assertEquals(17, page.adapter.getItemCount());
            // Scrolls to the last row, 16, so the appended card is laid out before its title is
            // searched; the failure message lists every text found.
            page.recyclerView.scrollToPosition(16);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(texts(page.recyclerView).toString(), texts(page.recyclerView).contains("新款平板电脑"));
        }
    }

    /** F1: the 好价 tab's post card shows the name of its author, as the server's user data gives it. */
    @Test
    public void postCardShowsItsAuthorsName() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivityTest.idle();
            ZZHomeNavigation navigation = MainActivityTest.find(controller.get().getWindow().getDecorView(), ZZHomeNavigation.class).get(0);
            // The 好价 tab is opened first so that channel 2's fragment exists to be found.
            MainActivityTest.tab(navigation, "好价").performClick();
            FilterListFragment page = channel(controller.get(), "2");
            waitFor(() -> page.adapter.getItemCount() > 0);
            layout(page.recyclerView);
            Holder12025 card = null;
            // Keeps the last Holder12025 among the laid-out rows.
            for (int i = 0; i < page.adapter.getItemCount(); i++) {
                if (holderOf(page, i) instanceof Holder12025) {
                    card = (Holder12025) holderOf(page, i);
                }
            }
            assertEquals("晒单：降噪耳机", card.titleView.getText().toString());
            assertEquals("用户204", card.nickNameView.getText().toString());
        }
    }

    /** F1: a pull to refresh reloads the channel, and its cards keep the spacing they had. */
    @Test
    public void pullToRefreshKeepsTheCardsSpacing() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            FilterListFragment page = channel(controller.get(), "1");
            waitFor(() -> page.adapter.getItemCount() > 0);
            layout(page.recyclerView);
            RecyclerView.LayoutManager manager = page.recyclerView.getLayoutManager();
            // Records the first item card's bottom decoration height before the refresh, to
            // compare after the rows are bound again.
            int gap = manager.getBottomDecorationHeight(holderOf(page, 3).itemView);

            // Only requests after this index count, so the first page's own index_lists request
            // cannot end the wait early.
            int sent = server.AppServer.requests.size();
            page.refreshLayout.autoRefresh();
            // Waits for both a new index_lists request and the refresh layout returning to None,
            // the state it is in once the refresh has finished.
            waitFor(() -> new ArrayList<>(server.AppServer.requests).subList(sent, server.AppServer.requests.size()).stream()
                    .anyMatch(r -> r.path.equals("/v1/cms/home/index_lists"))
                    && page.refreshLayout.getState() == RefreshState.None);
            layout(page.recyclerView);
            assertEquals(gap, page.recyclerView.getLayoutManager().getBottomDecorationHeight(holderOf(page, 3).itemView));
        }
    }

    /** An empty channel shows the empty page; a channel the server refuses shows the network error page. */
    @Test
    public void emptyAndFailedChannelsShowTheirPages() throws Exception {
        // Puts an empty feed with no tabs and no items under key 0 of the server's home_feed data;
        // the finally block removes it so no later test sees channel 0.
        com.google.gson.JsonObject empty = new com.google.gson.JsonObject();
        empty.add("tabs", new com.google.gson.JsonArray());
        empty.add("items", new com.google.gson.JsonArray());
        server.AppServer.data.getAsJsonObject("home_feed").add("0", empty);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            FilterListFragment emptyPage = FilterListFragment.newInstance("0");
            FilterListFragment failedPage = FilterListFragment.newInstance("404");
            // commitNow adds both fragments at once, so both loads start together and one wait
            // covers both.
            controller.get().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, emptyPage).add(android.R.id.content, failedPage).commitNow();
            // statusLayout.state is compared through String.valueOf, so the names EMPTY and
            // NET_ERROR are what is matched.
            waitFor(() -> "EMPTY".equals(String.valueOf(emptyPage.statusLayout.state)) && "NET_ERROR".equals(String.valueOf(failedPage.statusLayout.state)));
            assertEquals(0, emptyPage.adapter.getItemCount());
        } finally {
            server.AppServer.data.getAsJsonObject("home_feed").remove("0");
        }
    }

    /**
     * Idles the main looper so pending fragment transactions commit, then searches every fragment,
     * nested ones included, for a FilterListFragment with this pageId. Throws an AssertionError
     * when none matches, so callers need no null check.
     */
    public static FilterListFragment channel(MainActivity activity, String pageId) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : allFragments(activity.getSupportFragmentManager().getFragments())) {
            if (fragment instanceof FilterListFragment && pageId.equals(((FilterListFragment) fragment).pageId)) {
                return (FilterListFragment) fragment;
            }
        }
        throw new AssertionError("no channel " + pageId);
    }

    /**
     * Flattens the fragment tree depth first, each fragment before its children; only added
     * fragments are asked for their child manager, since getChildFragmentManager throws for a
     * fragment that is not attached.
     */
    static List<Fragment> allFragments(List<Fragment> fragments) {
        List<Fragment> all = new ArrayList<>();
        for (Fragment fragment : fragments) {
            all.add(fragment);
            if (fragment.isAdded()) {
                all.addAll(allFragments(fragment.getChildFragmentManager().getFragments()));
            }
        }
        return all;
    }

    /**
     * Polls up to 600 rounds. Each sleeps 50 ms of real time for background work and moves the
     * main looper's clock 100 ms, so the wait lasts at least 30 s of real time and 60 s of looper
     * time. The last assertion checks once more, so a condition met in the final round passes.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static void layout(View view) throws InterruptedException {
        // lets the page's pending loads and their list updates land first
        Thread.sleep(200);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // EXACTLY specs force a 1080 by 20000 px list, tall enough for every row of these pages to
        // be laid out and so have a holder.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    static RecyclerView.ViewHolder holderOf(FilterListFragment page, int position) {
        // Returns null for a position whose row is not laid out.
        return page.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Collects every TextView's text depth first, hidden and empty ones included.
     */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
