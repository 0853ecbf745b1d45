/*
 * Covers a post and its drafts from end to end. Direct API calls check the server's picture-upload
 * rules. A full publish is driven from the publish screen through to the server's stored record
 * and the "my posts" list. A draft is saved, listed, reopened and published, and another draft is
 * deleted. login, post and tap are static so that other test classes can reuse them. The tests
 * rest on the server's seeded data, such as the "bask_goods" products and the topic list, and on
 * drafts and session state left on the device.
 */
package com.privinia.client.android.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.privinia.client.bjxq.main.MainActivityTest.await;
import static com.privinia.client.bjxq.main.MainActivityTest.idle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privinia.saas.login.data.UserBaseInfoBean;
import com.privinia.client.android.editor.bean.BaskGoodsProductBean;
import com.privinia.client.android.editor.bean.db.BaskDraftsUtil;
import com.privinia.client.android.editor.pub.MyPubActivity;
import com.privinia.client.bjxq.R;
import com.privinia.saas.login.data.SessionBean;
import com.privinia.zzkit.holders.Holder12019;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.app.interceptor.HeaderInterceptor;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import app.album.video.BaskPublishFragment;
import app.core.user.login.LoginHelper;
import app.data.api.ApiClient;
import app.search.SearchScreens;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.AppServer;

/** E4, E9: publishing a bask post, its drafts, and the server rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class BaskPublishTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before the class; every test here talks to this server, either directly or
        // through the screens.
        AppServer.startForApp();
    }

    /** The user logged in, as a login leaves it: the session and the user info (a bound mobile). */
    public static void login(String user) {
        SessionBean session = new SessionBean();
        // The server issues the session for the given user id and every later request carries it,
        // so calling login again switches users, as the upload test does for 10002.
        session.sess = AppServer.openSession(user);
        LoginHelper.saveSession(null, session);
        UserBaseInfoBean account = new UserBaseInfoBean();
        // The account is saved with a bound mobile, matching what the javadoc says a real login
        // leaves.
        account.is_bind_mobile = "true";
        LoginHelper.saveAccount(account);
    }

    public static JsonObject post(String path, Map<String, String> params) {
        List<JsonObject> replies = new ArrayList<>();
        // The request goes through the app's own ApiClient, so it carries the same session and
        // headers as the app's requests; the subscriber only collects replies into the list.
        ApiClient.getInstance().requestPost("https://api.example" + path, params, JsonObject.class).subscribe(replies::add);
        // Blocks until the first reply has arrived and returns that reply; any later replies are
        // ignored.
        await(() -> !replies.isEmpty());
        return replies.get(0);
    }

    /** A user's tap: the publish screen drops taps within 800 ms of the last one. */
    static void tap(View view) throws InterruptedException {
        // The full 800 ms passes before every click, so the screen's tap filter never drops one,
        // even for taps made back to back; each tap costs that much real time.
        Thread.sleep(800);
        view.performClick();
    }

    /** A picture uploaded as base64 for one's own post is served back byte for byte; others are refused. */
    @Test
    public void uploadedPictureIsServedAsDecoded() throws Exception {
        login("10001");
        // Creates a post with an empty topic on the server, only to get an article id that uploads
        // can be attached to.
        String articleId = post("/v1/cms/shequ/create_shaiwu", Map.of("topic_id", "")).getAsJsonObject("data").get("article_id").getAsString();
        // A 30×20 picture, so the reply's width can be checked as 30.
        byte[] png = AppServer.png(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB));
        JsonArray images = new JsonArray();
        // The upload endpoint takes a JSON array of data-URL strings; the test expects the decoded
        // bytes to be stored exactly as sent.
        images.add("data:image/jpg;base64," + Base64.getEncoder().encodeToString(png));
        JsonObject row = post("/v1/cms/shequ/upload_images_shaiwu", Map.of("article_id", articleId, "image", images.toString()))
                .getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("30", row.get("width").getAsString());

        // A separate OkHttp client with the app's HeaderInterceptor fetches the served picture, so
        // the fetch carries the app's headers.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build();
        try (Response served = client.newCall(new Request.Builder().url(row.get("pic").getAsString()).build()).execute()) {
            assertArrayEquals(png, served.body().bytes());
        }

        JsonArray text = new JsonArray();
        text.add("data:image/jpg;base64," + Base64.getEncoder().encodeToString("not a picture".getBytes()));
        // Bytes that do not form a picture must be refused; any nonzero error_code counts as a
        // refusal.
        assertNotEquals(0, post("/v1/cms/shequ/upload_images_shaiwu", Map.of("article_id", articleId, "image", text.toString())).get("error_code").getAsInt());
        // As user 10002, uploading the same good picture to 10001's article must also be refused.
        login("10002");
        assertNotEquals(0, post("/v1/cms/shequ/upload_images_shaiwu", Map.of("article_id", articleId, "image", images.toString())).get("error_code").getAsInt());
    }

    /**
     * E4: from the editor service, a user writes a title and text, adds a product, picks a topic
     * and publishes; the server holds the post with those fields, it joins the user's list, and it
     * shows in "my posts".
     */
    @Test
    public void publishedPostReachesTheServerAndMyPosts() throws Exception {
        try (ActivityController<BaskPublishActivity> controller = PublishScreenTest.publishScreen()) {
            BaskPublishActivity activity = controller.get();
            PublishScreenTest.write(activity, "周末买的咖啡机", "入手一周，很好用");

            // The add-goods screen is not run. Its started intent is answered directly with
            // RESULT_OK and the first seeded product under "add_goods", which is the result that
            // screen returns.
            tap(activity.findViewById(R.id.layout_add_goods));
            Intent goods = new Intent().putExtra("add_goods", new Gson().fromJson(AppServer.array(AppServer.data, "bask_goods").get(0), BaskGoodsProductBean.RowsBean.class));
            Shadows.shadowOf(activity).receiveResult(Shadows.shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, goods);

            tap(activity.findViewById(R.id.layout_topic));
            Intent topicResult;
            // The topic screen is built from the intent the publish screen started. peek leaves
            // that intent queued, so getNextStartedActivity can still take it for receiveResult.
            try (ActivityController<BaskPublishTopicActivity> topics = Robolectric.buildActivity(BaskPublishTopicActivity.class, Shadows.shadowOf(activity).peekNextStartedActivity()).setup()) {
                ListView list = topics.get().findViewById(R.id.list_topic);
                // Waits until the server's three topics are listed before clicking row 0.
                await(() -> list.getAdapter().getCount() == 3);
                list.performItemClick(null, 0, 0);
                // The result is read inside the block, while the topic controller is still open.
                topicResult = Shadows.shadowOf(topics.get()).getResultIntent();
            }
            Shadows.shadowOf(activity).receiveResult(Shadows.shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, topicResult);
            assertEquals("我的咖啡角", ((TextView) activity.findViewById(R.id.tv_tag_name)).getText().toString());

            tap(activity.findViewById(R.id.tv_publish));
            // The article id is read from the fragment once publishing has started; the server
            // stores the record under it.
            String articleId = activity.fragment.articleId;
            JsonObject stored = AppServer.object(AppServer.data, "shaiwu_posts").getAsJsonObject(articleId);
            // The record is fetched once and then polled. It must already exist and gains "time"
            // when the publish completes, so the checks that follow see the finished fields.
            await(() -> stored.has("time"));
            assertEquals("周末买的咖啡机", stored.get("title").getAsString());
            // The body text is expected to come back wrapped in a single HTML paragraph.
            assertEquals("<p>入手一周，很好用</p>", stored.get("content").getAsString());
            assertEquals("t201", stored.get("tag_id").getAsString());
            // The stored product field must mention the seeded product chosen above.
            assertTrue(stored.get("dianping_product").getAsString().contains("德龙 EC680"));
            assertTrue(stored.get("image_list").getAsString().contains("/bask/images/"));
            // The post must also appear in the server's feed list for user 10001.
            assertTrue(AppServer.object(AppServer.data, "user_feeds").getAsJsonArray("10001").toString().contains("周末买的咖啡机"));
        }
        // The publish screen is closed by now; publishing is expected to start "my posts", and
        // that intent is read from the application.
        Intent myPub = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try (ActivityController<MyPubActivity> controller = Robolectric.buildActivity(MyPubActivity.class, myPub).setup()) {
            RecyclerView list = controller.get().findViewById(R.id.recycler);
            await(() -> list.getAdapter().getItemCount() > 0);
            // Under Robolectric the list has no size and binds no rows until it is measured and
            // laid out, and without that findViewHolderForAdapterPosition returns null.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            Holder12019 row = (Holder12019) list.findViewHolderForAdapterPosition(0);
            assertEquals("周末买的咖啡机", ((TextView) row.publishedView.findViewById(R.id.tv_title)).getText().toString());
        }
    }

    /**
     * E9: a draft saved from the publish screen is counted and listed in "my drafts"; its card
     * reopens it with its title, text and photo, and published from there it leaves the drafts.
     */
    @Test
    public void savedDraftIsListedReopenedAndGoneOncePublished() throws Exception {
        login("10001");
        // Drafts left by earlier tests stay on the device, so the count is taken first and the
        // check is for exactly one more.
        int saved = BaskDraftsUtil.getDrafts().size();
        String photo;
        try (ActivityController<BaskPublishActivity> controller = PublishScreenTest.publishScreen()) {
            PublishScreenTest.write(controller.get(), "没写完的晒单", "先写一半");
            // The first photo's path is kept so it can be compared after the draft is reopened.
            photo = controller.get().fragment.photos.get(0).getPhotoPath();
            // Saving closes the screen and starts the drafts list, whose intent is then read from
            // the application.
            tap(controller.get().findViewById(R.id.tv_save));
        }
        Intent drafts = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(saved + 1, BaskDraftsUtil.getDrafts().size());
        Intent reopen;
        try (ActivityController<MyPubActivity> myDrafts = Robolectric.buildActivity(MyPubActivity.class, drafts).setup()) {
            RecyclerView list = myDrafts.get().findViewById(R.id.recycler);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            // The newest draft is expected at position 0.
            Holder12019 row = (Holder12019) list.findViewHolderForAdapterPosition(0);
            assertEquals("没写完的晒单", ((TextView) row.draftView.findViewById(R.id.tv_title)).getText().toString());
            row.itemView.performClick();
            // Tapping the card starts the publish screen for that draft; its intent is kept to
            // build the next screen.
            reopen = Shadows.shadowOf(myDrafts.get()).getNextStartedActivity();
        }
        try (ActivityController<BaskPublishActivity> controller = Robolectric.buildActivity(BaskPublishActivity.class, reopen).setup()) {
            BaskPublishFragment publish = (BaskPublishFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.content);
            // The rich-text fragment loads on its own schedule, so its content is only read once
            // mReady is set.
            await(() -> publish.richFragment.mReady);
            assertEquals("没写完的晒单", ((EditText) controller.get().findViewById(R.id.et_title)).getText().toString());
            assertEquals("<p>先写一半</p>", publish.richFragment.getContent().toString());
            assertEquals(photo, publish.photos.get(0).getPhotoPath());
            tap(controller.get().findViewById(R.id.tv_publish));
            // Publishing a reopened draft must remove it from the device; it is matched by title
            // because no draft id is kept here.
            await(() -> BaskDraftsUtil.getDrafts().stream().noneMatch(draft -> "没写完的晒单".equals(draft.title)));
        }
    }

    /** E9: 删除 on a draft in my drafts, confirmed ("确定"), takes its row away and the draft off the device. */
    @Test
    public void draftDeletedInMyDraftsLeavesTheDevice() throws Exception {
        login("10001");
        String hashId;
        try (ActivityController<BaskPublishActivity> controller = PublishScreenTest.publishScreen()) {
            PublishScreenTest.write(controller.get(), "不要了的晒单", "写错了");
            // The hash id is the key that is later used to look the draft up on the device.
            hashId = controller.get().fragment.articleHashId;
            tap(controller.get().findViewById(R.id.tv_save));
        }
        Intent drafts = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try (ActivityController<MyPubActivity> myDrafts = Robolectric.buildActivity(MyPubActivity.class, drafts).setup()) {
            RecyclerView list = myDrafts.get().findViewById(R.id.recycler);
            // Rows are counted before the delete so the check can expect exactly one fewer.
            int rows = list.getAdapter().getItemCount();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            Holder12019 row = (Holder12019) list.findViewHolderForAdapterPosition(0);
            assertEquals("不要了的晒单", ((TextView) row.draftView.findViewById(R.id.tv_title)).getText().toString());
            // The delete control opens a confirmation dialog; idle lets it show before "确定" is
            // tapped.
            row.v_delete.performClick();
            idle();
            SearchScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            assertEquals(rows - 1, list.getAdapter().getItemCount());
            // getDraft must find nothing under the saved hash id once the deletion is confirmed.
            assertNull(BaskDraftsUtil.getDraft(hashId));
        }
    }
}
