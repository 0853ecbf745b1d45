/*
 * Opens the community pages the way a user reaches them. A link is routed from the home screen,
 * the started intent is built into the target activity, and each test waits for the page's
 * asynchronous load before checking its HTML, bars, dialogs and started activities. The helpers
 * poll the main looper, read the web view's last loaded HTML and scan the server's request log
 * from newest to oldest. Several tests change the server's in-memory data or log a user in, and
 * undo that in finally, because the data and the login are shared across the class's tests.
 */
package com.privinia.client.android.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;
import com.privinia.client.android.community.bask.BaskListActivity;
import com.privinia.client.android.community.content.BaskDetailActivity;
import com.privinia.client.android.community.detail.ArticleDetailActivity;
import com.privinia.client.android.community.detail.TagDetailActivity;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.saas.login.data.SessionBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.core.user.login.LoginHelper;
import app.detail.sheet.DetailSheetFragment;
import brand.koubei.bask.list.BaskListAdapter;
import app.jsbridge.bridge.NativeJsBridge;
import server.AppServer;

/** CM1-CM4: the community pages, opened as a user opens them, through app-scheme links. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * Started once before the class's tests; the server's data and request log accumulate across
     * them.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppServer.startForApp();
    }

    /** Opens the link from the home screen and starts the Activity the router asked for. */
    public static <T extends Activity> ActivityController<T> open(String link, Class<T> type) throws InterruptedException {
        // The home activity only hosts the routing and is closed when this method returns; the
        // caller owns the target controller it returns and must close it.
        try (ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup()) {
            // The router may run interceptors before it starts anything, so the started intent is
            // waited for rather than read at once.
            LoginHelper.openUrl(link, home.get());
            Intent started = started(home.get());
            assertEquals(type.getName(), started.getComponent().getClassName());
            // The target is built from the router's own intent, so the extras the router parsed
            // from the link reach the page.
            return Robolectric.buildActivity(type, started).setup();
        }
    }

    /** The next Activity the activity started; the router starts it once its interceptors ran. */
    static Intent started(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes what it returns, so the first non-null intent is kept in
        // a one-element array that the lambda can assign.
        await(() -> (started[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Checks once, then runs up to 1200 rounds of a 25 ms sleep and a main looper run, about 30 s
     * in all, and fails the test if the condition never holds.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 1200 && !met; i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            met = done.getAsBoolean();
        }
        assertTrue(met);
    }

    static String html(Activity activity) {
        ShadowWebView web = Shadows.shadowOf((WebView) activity.findViewById(R.id.webview));
        // Returns null until the page has called loadDataWithBaseURL, which is why the tests wait
        // on it before reading the HTML.
        return web.getLastLoadDataWithBaseURL() == null ? null : web.getLastLoadDataWithBaseURL().data;
    }

    /**
     * Scans the server's request log from its end, so the newest request for the exact path is
     * returned; returns null when that path was never requested.
     */
    static AppServer.Request lastRequest(String path) {
        for (int i = AppServer.requests.size() - 1; i >= 0; i--) {
            if (AppServer.requests.get(i).path.equals(path)) {
                return AppServer.requests.get(i);
            }
        }
        return null;
    }

    /**
     * CM4: a bask post's link opens its page with the post's HTML; the bottom bar shows only when
     * the post allows interaction; the page's gallery call opens the picture browser.
     */
    @Test
    public void baskLinkShowsThePost() throws Exception {
        try (ActivityController<BaskDetailActivity> page = open("c91e34f789fb0175://detail_shaiwu?id=7701", BaskDetailActivity.class)) {
            // The post's HTML is loaded only after the server replies, so the check waits for it.
            await(() -> html(page.get()) != null);
            assertTrue(html(page.get()).contains("<h1>XM5 通勤一个月晒单</h1>"));
            assertTrue(html(page.get()).contains("id='user_privinia_id'"));
            // Post 7701 allows interaction, so its bottom bar is shown, with the author's name
            // taken from the server's data.
            assertEquals(View.VISIBLE, page.get().findViewById(R.id.bottom_layout).getVisibility());
            assertEquals("用户10001", ((TextView) page.get().findViewById(R.id.tv_user_name)).getText().toString());

            NativeJsBridge<?> bridge = (NativeJsBridge<?>) Shadows.shadowOf((WebView) page.get().findViewById(R.id.webview)).getJavascriptInterface("privinia");
            // The page's gallery call names the picture by index, and the browser must open for
            // the same post.
            bridge.callNative("{\"module\":\"module_detail_common\",\"action\":\"open_image_shaiwu\",\"map\":{\"img_index\":\"0\"}}");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The browser is started after one looper run, so it is read without waiting.
            Intent browser = Shadows.shadowOf(page.get()).getNextStartedActivity();
            assertEquals("com.privinia.zzkit.view.image_browser.BaskImgVideoBrowserActivity", browser.getComponent().getClassName());
            assertEquals("7701", browser.getStringExtra("article_id"));
        }
        try (ActivityController<BaskDetailActivity> page = open("c91e34f789fb0175://detail_shaiwu?id=7702", BaskDetailActivity.class)) {
            await(() -> html(page.get()) != null);
            assertTrue(html(page.get()).contains("<h1>客制化键盘晒单</h1>"));
            // Post 7702 does not allow interaction, so both the bottom bar and the share button
            // are hidden.
            assertEquals(View.GONE, page.get().findViewById(R.id.bottom_layout).getVisibility());
            assertEquals(View.GONE, page.get().findViewById(R.id.iv_share).getVisibility());
        }
    }

    /**
     * CM4: a logged-in user's thumb-up reaches the server, and the bar and the post count it; the
     * favourite reaches the server too and marks the post as the user's favourite.
     */
    @Test
    public void baskThumbUpReachesTheServer() throws Exception {
        SessionBean session = new SessionBean();
        // Logs in as user 10002 through a server session, so the thumb-up is sent as a logged-in
        // user.
        session.sess = AppServer.openSession("10002");
        LoginHelper.saveSession(null, session);
        try (ActivityController<BaskDetailActivity> page = open("c91e34f789fb0175://detail_shaiwu?id=7701", BaskDetailActivity.class)) {
            // The bar's views are added once the post has loaded, so the test waits for the
            // thumbUp view to exist.
            await(() -> page.get().findViewById(R.id.thumbUp) != null);
            TextView count = page.get().findViewById(R.id.thumbUp).findViewById(R.id.tv);
            String before = count.getText().toString();
            page.get().findViewById(R.id.thumbUp).performClick();
            // lastRequest returns the newest matching request, so the like's "id" parameter must
            // be this post's id.
            await(() -> lastRequest("/v1/user/rating/like_action") != null);
            assertEquals("7701", lastRequest("/v1/user/rating/like_action").param("id"));
            // The count shown must rise by exactly one from the value read before the tap.
            assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(count.getText().toString()));
            // The server stores likes per post and user, so this like is kept under 10002 for post
            // 7701.
            assertTrue(AppServer.object(AppServer.object(AppServer.data, "like"), "7701").has("10002"));
            // favorite is 0 before the favourite tap and must become 1 once the create request has
            // been sent.
            assertEquals(0, page.get().detailFragment.favorite);

            page.get().findViewById(R.id.fav).performClick();
            await(() -> lastRequest("/v1/user/favorites/create") != null);
            assertEquals("7701", lastRequest("/v1/user/favorites/create").param("id"));
            assertEquals(1, page.get().detailFragment.favorite);
        } finally {
            // Logging out in finally keeps this user's session out of the later tests.
            LoginHelper.logout(null, false);
        }
    }

    /**
     * CM4: the page's actions: a coupon of pickup type 2 shows its code and type 3 its tips, share
     * opens the share sheet, more the report dialog and the bar's comment item the comment list.
     */
    @Test
    public void baskPageActions() throws Exception {
        try (ActivityController<BaskDetailActivity> page = open("c91e34f789fb0175://detail_shaiwu?id=7701", BaskDetailActivity.class)) {
            BaskDetailActivity activity = page.get();
            await(() -> html(activity) != null);
            // Events are passed straight to the page's handler, in the form the web page would
            // send them. Pickup type 2 with a code shows the coupon dialog, titled with that code.
            activity.detailFragment.onEvent("pick_up_coupon", Map.of("coupon_info", Map.of("pickup_type", "2", "code", "SAVE10")), "");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.detailFragment.couponDialog.isShowing());
            assertEquals("券码：SAVE10", activity.detailFragment.couponDialog.titleView.getText().toString());
            // Pickup type 3 shows the tips dialog instead, with the coupon's desc as its content.
            activity.detailFragment.onEvent("pick_up_coupon", Map.of("coupon_info", Map.of("pickup_type", "3", "desc", "到店出示")), "");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals("到店出示", activity.detailFragment.tipsDialog.contentView.getText().toString());

            // Both taps happen before a single looper run, which commits the share sheet's
            // fragment and shows the report dialog together.
            activity.findViewById(R.id.iv_share).performClick();
            activity.findViewById(R.id.iv_more).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The share sheet is added to the fragment's parent fragment manager, so it is looked
            // up there by its tag.
            assertNotNull(activity.detailFragment.getParentFragmentManager().findFragmentByTag("ZDMShareSheetDialog"));
            assertTrue(activity.detailFragment.bottomDialog.getDialog().isShowing());

            // The comment item starts the comment list at once, for the same post id.
            activity.findViewById(R.id.comment).performClick();
            Intent comments = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals("com.privinia.core.module_comment_library.CommentActivity", comments.getComponent().getClassName());
            assertEquals("7701", comments.getStringExtra("article_id"));
        }
    }

    /** CM4: an unknown post closes its page, as the server's error 1 says. */
    @Test
    public void unknownBaskClosesThePage() throws Exception {
        try (ActivityController<BaskDetailActivity> page = open("c91e34f789fb0175://detail_shaiwu?id=1", BaskDetailActivity.class)) {
            // The server answers an unknown id with error 1 and the page finishes itself; waiting
            // on isFinishing covers the asynchronous reply.
            await(() -> page.get().isFinishing());
        }
    }

    /** CM4: a post that the server sends without a channel id still shows its HTML. */
    @Test
    public void baskWithoutChannelShowsThePost() throws Exception {
        // The server's data is changed in place, so the new post is served to the page opened
        // below.
        JsonObject posts = AppServer.object(AppServer.object(AppServer.data, "community"), "bask_posts");
        // deepCopy keeps the removal of channel_id away from post 7702, which other tests still
        // read in full.
        JsonObject post = posts.getAsJsonObject("7702").deepCopy();
        post.remove("channel_id");
        posts.add("7703", post);
        try (ActivityController<BaskDetailActivity> page = open("c91e34f789fb0175://detail_shaiwu?id=7703", BaskDetailActivity.class)) {
            await(() -> html(page.get()) != null);
            assertTrue(html(page.get()).contains("<h1>客制化键盘晒单</h1>"));
        } finally {
            // Removing 7703 in finally leaves the server's data as the other tests expect it.
            posts.remove("7703");
        }
    }

    /**
     * CM1, D2, D3: a long article's link shows its HTML in a page whose host takes the page's
     * calls; the index button shows only for an article with a navigation or products, and its
     * sheet lists the navigation's rows under a tab title that is not white on the white sheet.
     */
    @Test
    public void articleLinkShowsTheArticle() throws Exception {
        try (ActivityController<ArticleDetailActivity> page = open("c91e34f789fb0175://detail_shequ?id=6028190", ArticleDetailActivity.class)) {
            await(() -> html(page.get()) != null);
            assertTrue(html(page.get()).contains("<h1>降噪耳机选购指南</h1>"));
            // Article 6028190 has neither a navigation nor products, so the index button is
            // hidden.
            assertEquals(View.GONE, page.get().findViewById(R.id.tv_article_index).getVisibility());
            NativeJsBridge<?> bridge = (NativeJsBridge<?>) Shadows.shadowOf((WebView) page.get().findViewById(R.id.webview)).getJavascriptInterface("privinia");
            // An open_image call with the image URL and the page's image list opens the plain
            // image browser on that URL.
            bridge.callNative("{\"module\":\"module_detail_common\",\"action\":\"open_image\",\"map\":{\"img_url\":\"https://res.cdn.example/p/a.png\",\"comment_platform_img_list\":[\"https://res.cdn.example/p/a.png\"]}}");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent viewer = Shadows.shadowOf(page.get()).getNextStartedActivity();
            assertEquals("com.privinia.zzkit.view.image_browser.ImageBrowserActivity", viewer.getComponent().getClassName());
            assertEquals("https://res.cdn.example/p/a.png", viewer.getStringExtra("image"));
        }
        try (ActivityController<ArticleDetailActivity> page = open("c91e34f789fb0175://detail_shequ?id=6028191", ArticleDetailActivity.class)) {
            await(() -> html(page.get()) != null);
            assertTrue(html(page.get()).contains("<h1>机械键盘入门</h1>"));
            // Article 6028191 has a navigation, so the index button is shown.
            assertEquals(View.VISIBLE, page.get().findViewById(R.id.tv_article_index).getVisibility());
            // the index button's sheet lists the navigation; a row's tap scrolls the page there
            page.get().findViewById(R.id.tv_article_index).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The index sheet is a DetailSheetFragment added under the tag "content".
            DetailSheetFragment sheet = (DetailSheetFragment) page.get().getSupportFragmentManager().findFragmentByTag("content");
            RecyclerView rows = sheet.recyclerView;
            // The first tab's title colour is read from the dialog's tab layout; white would make
            // the title invisible on the white sheet.
            assertNotEquals(Color.WHITE, ((CommonTabLayout) sheet.getDialog().findViewById(R.id.ct_tab)).getTitleView(0).getCurrentTextColor());
            // RecyclerView creates no view holders until it is measured and laid out, so a fixed
            // size of 1080 by 1000 is forced before row 0 is looked up; without it the lookup
            // returns null.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1000);
            View row = rows.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("轴体", ((TextView) row.findViewById(R.id.nav_article_title)).getText().toString());
            row.performClick();
            // Tapping row 0 makes the page run fixedNav with that row's index, and the web view
            // records this as its last loaded URL.
            assertEquals("javascript:fixedNav(0,'android')", Shadows.shadowOf((WebView) page.get().findViewById(R.id.webview)).getLastLoadedUrl());
        }
        // An unknown article id finishes the page, just as an unknown post does.
        try (ActivityController<ArticleDetailActivity> page = open("c91e34f789fb0175://detail_shequ?id=1", ArticleDetailActivity.class)) {
            await(() -> page.get().isFinishing());
        }
    }

    /** CM1: an anonymous article read by a logged-out user shows the anonymous name, not its author's. */
    @Test
    public void anonymousArticleHidesItsAuthorWhenLoggedOut() throws Exception {
        // The user is logged out first, so the rule for logged-out readers applies.
        LoginHelper.logout(null, false);
        JsonObject article = AppServer.object(AppServer.object(AppServer.object(AppServer.data, "community"), "articles"), "6028190");
        // The article is marked anonymous in the server's data for this test only; finally puts
        // "0" back.
        article.addProperty("article_anonymous", "1");
        try (ActivityController<ArticleDetailActivity> page = open("c91e34f789fb0175://detail_shequ?id=6028190", ArticleDetailActivity.class)) {
            await(() -> html(page.get()) != null);
            // One more looper run lets the header bind its nickname after the HTML has arrived.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            TextView nickname = page.get().findViewById(com.privinia.core.detail_long_article.R.id.tv_nickname_t);
            assertEquals("匿名用户", nickname.getText().toString());
        } finally {
            article.addProperty("article_anonymous", "0");
        }
    }

    static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * CM2: a tag's link shows its header and feed; the type buttons and the sort popup reload the
     * feed from page 1 with their parameters; an unknown tag shows the error page.
     */
    @Test
    public void tagLinkShowsTheTagAndItsFeed() throws Exception {
        try (ActivityController<TagDetailActivity> page = open("c91e34f789fb0175://detail_tag?id=301", TagDetailActivity.class)) {
            TagDetailActivity tag = page.get();
            // The tag's header and its first three feed items come back in separate replies, so
            // both are waited for.
            await(() -> tag.adapter.getItemCount() == 3 && "降噪耳机".contentEquals(tag.tvBigTitle.getText()));
            assertEquals("3篇内容", tag.tvBigSubtitle.getText().toString());

            // The price type button reloads the feed with type 1, which narrows it to one item.
            tag.rbPrice.performClick();
            await(() -> tag.adapter.getItemCount() == 1);
            assertEquals("1", lastRequest("/v1/cms/shequ/tag_article_list").param("type"));

            tag.tvFilter.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The sort popup is the latest popup window, and its view with id 1 is the entry that
            // sorts by time.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(1).performClick();
            await(() -> "uhome_time".equals(lastRequest("/v1/cms/shequ/tag_article_list").param("sort")));
            // After that choice, the filter label reads 最新 and the feed is requested again from
            // page 1.
            assertEquals("最新", tag.tvFilter.getText().toString());
            assertEquals("1", lastRequest("/v1/cms/shequ/tag_article_list").param("page"));
        }
        try (ActivityController<TagDetailActivity> page = open("c91e34f789fb0175://detail_tag?id=302", TagDetailActivity.class)) {
            TagDetailActivity tag = page.get();
            // Tag 302 shows its name in tvTitle and has a single feed item.
            await(() -> tag.adapter.getItemCount() == 1 && "机械键盘".contentEquals(tag.tvTitle.getText()));
            // A new PageIncrementListener is driven directly, so the load-more path runs without
            // any scrolling.
            new app.community.tag.detail.PageIncrementListener(tag).onLoadMore(tag.refreshLayout);
            // The wait ends when page 2 has been requested and the progress dialog has been hidden
            // after its answer.
            await(() -> "2".equals(lastRequest("/v1/cms/shequ/tag_article_list").param("page")) && !tag.progress.isShowing());
            // The second page adds no rows, so the count stays at 1.
            assertEquals(1, tag.adapter.getItemCount());
        }
        try (ActivityController<TagDetailActivity> page = open("c91e34f789fb0175://detail_tag?id=9", TagDetailActivity.class)) {
            // Tag 9 is unknown to the server, so the error page replaces the list.
            await(() -> page.get().errorPage.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, page.get().recyclerView.getVisibility());
        }
    }

    /** CM2: the network error page of a tag that cannot be loaded offers its 重新加载 button. */
    @Test
    public void unknownTagsErrorPageOffersReload() throws Exception {
        try (ActivityController<TagDetailActivity> page = open("c91e34f789fb0175://detail_tag?id=9", TagDetailActivity.class)) {
            await(() -> page.get().errorPage.getVisibility() == View.VISIBLE);
            // The error page's errorButton is its reload button, and it shows 重新加载.
            TextView reload = page.get().errorPage.findViewById(R.id.errorButton);
            assertEquals(View.VISIBLE, reload.getVisibility());
            assertEquals("重新加载", reload.getText().toString());
        }
    }

    /**
     * CM3: the bask list of a product shows its bask posts, the word-of-mouth list its own, each
     * between the header row and the tail row that ends the last page.
     */
    @Test
    public void baskListShowsTheProductsPosts() throws Exception {
        // feed_type 1 lists the product's bask posts and feed_type 2 its word-of-mouth posts, and
        // each list carries its own title.
        try (ActivityController<BaskListActivity> page = open("c91e34f789fb0175://bask_list?feed_type=1&item_id=8801", BaskListActivity.class)) {
            BaskListAdapter adapter = (BaskListAdapter) list(page.get(), R.id.recycler).getAdapter();
            // Four entries mean the header row, two posts and the tail row, so index 2 is the
            // second post.
            await(() -> adapter.dataList.size() == 4);
            assertEquals("全部晒物", ((TextView) page.get().findViewById(R.id.tv_title)).getText().toString());
            assertEquals("音质和降噪都满意", adapter.dataList.get(2).getArticle_title());
        }
        try (ActivityController<BaskListActivity> page = open("c91e34f789fb0175://bask_list?feed_type=2&item_id=8801", BaskListActivity.class)) {
            BaskListAdapter adapter = (BaskListAdapter) list(page.get(), R.id.recycler).getAdapter();
            // Three entries mean the header row, one word-of-mouth post and the tail row, so index
            // 1 is that post.
            await(() -> adapter.dataList.size() == 3);
            assertEquals("全网口碑", ((TextView) page.get().findViewById(R.id.tv_title)).getText().toString());
            assertEquals("全网口碑：降噪第一梯队", adapter.dataList.get(1).getArticle_title());
        }
    }
}
