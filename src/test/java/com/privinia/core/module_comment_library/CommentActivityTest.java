/*
 * Robolectric tests drive the comment list screen against the in-process AppServer. They open it
 * from an article page's bottom bar or from a bridge comments_more call, then check the first page
 * of comments and their reply sublists, paging, filtering, scrolling to a named comment and the
 * empty state. Each test restarts the server first, so AppServer.requests and AppServer.data start
 * fresh and nothing leaks between tests. The static helpers await, text and openFromPage are
 * shared with the sibling test classes. await is how every test waits for network answers, because
 * the main looper only advances when it is idled explicitly.
 */
package com.privinia.core.module_comment_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.client.android.community.detail.ArticleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonObject;
import com.privinia.client.android.module_user.ui.UserHomeActivity;
import com.privinia.core.module_comment_library.views.CommentHorFilterView;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import app.jsbridge.registry.Module;
import app.jsbridge.registry.ModuleRegistry;
import app.web.jsbridge.JsBridgeFactory;

import server.AppServer;

/** C2: the comment list as a user opens it from a detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CommentActivityTest {

    /**
     * Stopping before starting gives each test the shipped data and an empty request log, even if
     * an earlier test left the server running.
     */
    @Before
    public void freshServer() throws Exception {
        AppServer.stop();
        AppServer.startForApp();
    }

    /** The next test class starts the server again with its data as shipped. */
    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    /** Runs the main looper, its clock going with the real one, until done holds, for up to 30 s; fails if it never does. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is kept in nanoseconds, so 30_000_000_000 is 30 s; nanoTime is monotonic,
        // so clock changes cannot cut the wait short.
        long end = System.nanoTime() + 30_000_000_000L;
        // The condition is checked once before any sleep, so a condition that already holds
        // returns without advancing the looper.
        boolean met = done.getAsBoolean();
        while (!met && System.nanoTime() < end) {
            // Sleeping in real time lets the server thread answer, and idling the paused main
            // looper by the same 25 ms runs the posted and delayed messages that have become due.
            // A 100 ms delay, for example, is passed after four rounds.
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            met = done.getAsBoolean();
        }
        // The last polled value decides, so a condition that turns true on the final round still
        // passes.
        assertTrue("condition not met within 30 s", met);
    }

    /**
     * Reads the text of view id in the holder at position. The holder is null unless that row is
     * laid out, so callers await it first or get a NullPointerException; the 2000dp-tall screen
     * keeps the rows laid out.
     */
    static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void bottomBarOpensTheListOfTheServersComments() throws Exception {
        // The detail page reads the article id from the "id" extra.
        Intent detail = new Intent().putExtra("id", "6028190");
        try (ActivityController<ArticleDetailActivity> page = Robolectric.buildActivity(ArticleDetailActivity.class, detail).setup()) {
            // The comment button is looked up repeatedly because it only exists once the page has
            // loaded.
            await(() -> page.get().findViewById(R.id.comment) != null);
            page.get().findViewById(R.id.comment).performClick();
            // Under Robolectric the click only records the intent, so the list is built by hand
            // from the exact intent and extras the page sent.
            Intent opened = Shadows.shadowOf(page.get()).getNextStartedActivity();
            try (ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, opened).setup()) {
                CommentActivity activity = controller.get();
                RecyclerView list = activity.findViewById(R.id.recycler_view);
                await(() -> list.findViewHolderForAdapterPosition(0) != null);
                // The title carries the server's total of 17, while the adapter holds only the
                // first page of 10 rows.
                assertEquals("评论（17）", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
                assertEquals(10, list.getAdapter().getItemCount());
                assertEquals("晴天", text(list, 0, R.id.tv_nickname));
                assertEquals("降噪效果确实不错，地铁上很安静", text(list, 0, R.id.tv_comment_content));
                assertEquals("12", text(list, 0, R.id.tv_approve_num));
                assertEquals("用户10001", text(list, 2, R.id.tv_nickname));
                // Row 2 shows the author flag, which separates it from the other rows checked
                // here.
                assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_comment_from_author_flag).getVisibility());
                RecyclerView replies = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.subComment_list);
                // The first comment's sublist holds 3 items: two replies and, at position 2, a
                // footer row that counts the 3 replies not yet loaded.
                assertEquals(3, replies.getAdapter().getItemCount());
                assertEquals("还有3条回复", text(replies, 2, R.id.tv_more_sub_comment));
            }
        }
    }

    /** A comment's replies: two shown, the rest loaded on a tap, collapsed again, and expanded without a request. */
    @Test
    public void repliesLoadMoreCollapseAndExpand() throws Exception {
        // CommentDialogTest.open builds the list straight from an intent and returns only once row
        // 0 is laid out.
        try (ActivityController<CommentActivity> controller = CommentDialogTest.open()) {
            RecyclerView list = controller.get().findViewById(R.id.recycler_view);
            RecyclerView replies = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.subComment_list);
            // Tapping the footer row at position 2 asks the server for the rest of the replies.
            replies.findViewHolderForAdapterPosition(2).itemView.performClick();
            // 2 shown replies plus 3 loaded gives 5 replies, with the footer now at position 5, so
            // the item count is 6.
            await(() -> replies.getAdapter().getItemCount() == 6 && replies.findViewHolderForAdapterPosition(5) != null);
            // Only the reply request carries a root_id, so the emptiness check skips all other
            // requests.
            AppServer.Request sent = AppServer.requests.stream().filter(request -> !request.param("root_id").isEmpty()).findFirst().get();
            // Joining root_id, comment_id and order into one string lets a single assertion show
            // all three values the request sent.
            assertEquals("101 202 old", sent.param("root_id") + " " + sent.param("comment_id") + " " + sent.param("order"));
            assertEquals("就是文中第一款", text(replies, 2, R.id.tv_comment_content));
            assertEquals("阿杰", text(replies, 2, R.id.tv_receive_nickname));
            // Reply 1 hides the receiver block, while reply 2 shows a receiver nickname, as
            // checked just above.
            assertEquals(View.GONE, replies.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.v_container_receiver).getVisibility());
            assertEquals("收起所有回复", text(replies, 5, R.id.tv_more_sub_comment));

            replies.findViewHolderForAdapterPosition(5).itemView.performClick();
            // The collapse is given 300 ms of looper time before polling, so delayed work from the
            // tap has run.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            await(() -> replies.getAdapter().getItemCount() == 3 && replies.findViewHolderForAdapterPosition(2) != null);
            assertEquals("还有3条回复", text(replies, 2, R.id.tv_more_sub_comment));
            // The request count is taken before expanding again, so the next assertion proves no
            // request was sent.
            int requests = AppServer.requests.size();
            replies.findViewHolderForAdapterPosition(2).itemView.performClick();
            // No await is needed here, because expanding reuses the replies already loaded and the
            // count is 6 at once.
            assertEquals(6, replies.getAdapter().getItemCount());
            assertEquals(requests, AppServer.requests.size());
        }
    }

    /** The next page follows the last comment; a filter reorders from the first page; an avatar opens the user's home. */
    @Test
    public void pagesFiltersAndAvatar() throws Exception {
        try (ActivityController<CommentActivity> controller = CommentDialogTest.open()) {
            CommentActivity activity = controller.get();
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            // autoLoadMore triggers the next page as reaching the end would; it adds 2 rows, 10 to
            // 12, and the last one is comment 104.
            CommentActivity.getRefreshLayout(activity).autoLoadMore();
            await(() -> list.getAdapter().getItemCount() == 12);
            assertEquals("104", CommentActivity.getCommentAdapter(activity).getComment(11).getComment_id());

            CommentHorFilterView filter = activity.findViewById(R.id.filter_view);
            // The radio button whose view id is 1 picks another order, and the list reloads from
            // its first page.
            filter.radioGroup.findViewById(1).performClick();
            // A count of 10 alone would not show the reload is done, so the first row's content is
            // also awaited.
            await(() -> list.getAdapter().getItemCount() == 10 && list.findViewHolderForAdapterPosition(0) != null
                    && "外观很好看".equals(text(list, 0, R.id.tv_comment_content)));
            assertEquals("外观很好看", text(list, 0, R.id.tv_comment_content));

            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_user_avatar).performClick();
            // The avatar starts its activity through the application context, so the intent is
            // read from the application's shadow, not the activity's.
            Intent home = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
            assertEquals("10002", home.getStringExtra("id"));
        }
    }

    /** The comment list that the article's page opens with its comments_more call, as the page makes it. */
    static ActivityController<CommentActivity> openFromPage(String articleId, String commentId) {
        // The page is only needed as a host for the bridge; its controller closes when the try
        // block ends, after the intent has been taken.
        Intent detail = new Intent().putExtra("id", articleId);
        try (ActivityController<ArticleDetailActivity> page = Robolectric.buildActivity(ArticleDetailActivity.class, detail).setup()) {
            ((JsBridgeFactory) ModuleRegistry.getModule(Module.GenericModule.class))
                    .createBridge(page.get(), null, (method, params, cb) -> { }, null, new JsonObject())
                    .callNative("{\"module\":\"module_detail_common\",\"action\":\"comments_more\",\"map\":{\"article_id\":\""
                            + articleId + "\",\"channel_id\":\"11\",\"comment_id\":\"" + commentId + "\"}}");
            // Builds the list from the intent the bridge action started. The callback and null
            // arguments are not used, because only that started intent matters.
            return Robolectric.buildActivity(CommentActivity.class, Shadows.shadowOf(page.get()).getNextStartedActivity()).setup();
        }
    }

    /** A page's comments_more call opens the list scrolled to the comment it names. */
    @Test
    @Config(qualifiers = "w360dp-h470dp")
    public void bridgeCommentsMoreOpensTheListAtTheComment() throws Exception {
        // The 470dp height set on this method replaces the class's 2000dp, so the list can scroll
        // and the first visible position reflects the jump to comment 112.
        try (ActivityController<CommentActivity> controller = openFromPage("6028190", "112")) {
            // The bridge passes the comment id through unchanged as the comment_id extra.
            assertEquals("112", controller.get().getIntent().getStringExtra("comment_id"));
            RecyclerView list = controller.get().findViewById(R.id.recycler_view);
            LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
            // Comment 112 sits at adapter position 3, so being scrolled to it means position 3 is
            // the first one visible.
            await(() -> layout.findFirstVisibleItemPosition() == 3);
            assertEquals("112", CommentActivity.getCommentAdapter(controller.get()).getComment(3).getComment_id());
            assertEquals(3, layout.findFirstVisibleItemPosition());
        }
    }

    /** An article without comments and without its author's data (6028191) shows the empty page. */
    @Test
    public void articleWithoutCommentsShowsTheEmptyPage() throws Exception {
        // With no comment id there is no scroll target, and article 6028191 has no comments.
        try (ActivityController<CommentActivity> controller = openFromPage("6028191", "")) {
            // The empty view belongs to the activity's loading view and becomes visible only after
            // the empty answer arrives.
            View empty = CommentActivity.getLoadingView(controller.get()).emptyView;
            await(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals("评论（0）", ((TextView) controller.get().findViewById(R.id.tv_title)).getText().toString());
            // The empty view is a ViewGroup whose first child is the message TextView.
            assertEquals("暂无内容", ((TextView) ((android.view.ViewGroup) empty).getChildAt(0)).getText().toString());
        }
    }
}
