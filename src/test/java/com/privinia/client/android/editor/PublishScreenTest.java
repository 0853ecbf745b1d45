/*
 * Drives the post publish screen the way a user reaches it, against the local AppServer.
 * publishScreen() chains the screens: it logs in, seeds one photo, has the editor service start
 * the album, picks the photo, confirms into media edit, taps next, and builds the publish activity
 * from the intent each step started. Tests then fill the post with write(), tap the media list
 * with tapMedia(), and read which calls reached the server by path with requests(). Tests that
 * swap the upload handler put the original back in finally, so later tests get the normal upload.
 */
package com.privinia.client.android.editor;

import static com.privinia.client.bjxq.main.MainActivityTest.await;
import static com.privinia.client.bjxq.main.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.search.SearchScreens.find;
import static app.search.SearchScreens.tap;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.privinia.client.android.editor.bean.db.BaskDraftsUtil;
import com.privinia.client.bjxq.R;
import com.privinia.zzkit.bean.PhotoInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.base.config.DefaultConstants;
import app.editor.service.EditorServiceImpl;
import app.ui.ToastUtils;
import server.AppServer;

/** E4: the publish screen as a user reaches it (editor service, album, media edit's "下一步"), its rating and its upload rules. */
@RunWith(RobolectricTestRunner.class)
public class PublishScreenTest {

    /**
     * Starts the server once, before any test of the class runs.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppServer.startForApp();
    }

    /** A logged-in user opens the editor, picks one photo (30 x 40) in the album and goes on from media edit. */
    static ActivityController<BaskPublishActivity> publishScreen() throws Exception {
        // Every publish screen belongs to user 10001; the draft and upload tests below rely on
        // that session.
        BaskPublishTest.login("10001");
        EditorMediaTest media = new EditorMediaTest();
        // Permissions come before the photos, so the album can read what putPhotos writes.
        media.permissions();
        media.putPhotos(1);
        Intent albumIntent;
        // The host activity only launches the editor, and its controller is closed once the album
        // intent has been taken from it.
        try (ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup()) {
            EditorServiceImpl service = (EditorServiceImpl) ARouter.getInstance().build("/editor/bask_service").navigation();
            service.launchEditor(host.get(), "");
            // The editor may start the album later than the call returns, so this waits for a
            // started activity instead of reading it at once.
            await(() -> Shadows.shadowOf(host.get()).peekNextStartedActivity() != null);
            albumIntent = Shadows.shadowOf(host.get()).getNextStartedActivity();
        }
        Intent publish;
        try (ActivityController<BaskAlbumActivity> album = Robolectric.buildActivity(BaskAlbumActivity.class, albumIntent).setup()) {
            RecyclerView grid = album.get().findViewById(R.id.gv_photo_list);
            // the photo, listed again as a video (see EditorMediaTest.album)
            await(() -> grid.getAdapter().getItemCount() == 2);
            // Position 0 is the photo itself, not its second listing as a video.
            EditorMediaTest.pick(grid, 0);
            album.get().findViewById(R.id.tv_confirm).performClick();
            await(() -> Shadows.shadowOf(album.get()).peekNextStartedActivity() != null);
            Intent edit = Shadows.shadowOf(album.get()).getNextStartedActivity();
            try (ActivityController<BaskMediaEditActivity> mediaEdit = Robolectric.buildActivity(BaskMediaEditActivity.class, edit).setup()) {
                mediaEdit.get().findViewById(R.id.tv_next).performClick();
                // Read right after the click, with no wait: this chain expects media edit to start
                // the publish screen during the click.
                publish = Shadows.shadowOf(mediaEdit.get()).getNextStartedActivity();
            }
        }
        // The returned controller stays open; each caller closes it with try-with-resources.
        ActivityController<BaskPublishActivity> controller = Robolectric.buildActivity(BaskPublishActivity.class, publish).setup();
        // Runs the main-looper work the screen posted while it set up.
        idle();
        return controller;
    }

    /** The user types the title, and the text into the editor page as the keyboard types it. */
    static void write(BaskPublishActivity activity, String title, String text) {
        ((EditText) activity.findViewById(R.id.et_title)).setText(title);
        // The body goes into the rich editor's WebView rather than into a plain field.
        WebView page = activity.fragment.richFragment.getView().findViewById(R.id.webview);
        // Text committed through the input connection arrives as typed text; cursor position 1
        // leaves the cursor after it.
        page.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
        idle();
    }

    /** A tap on the item at the position in the post's media list. */
    static void tapMedia(BaskPublishActivity activity, int position) {
        RecyclerView media = activity.findViewById(R.id.recyclerview_imgs);
        // Without a measure and a layout the list binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        media.measure(0, 0);
        media.layout(0, 0, 1080, 300);
        media.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static List<AppServer.Request> requests(String path) {
        // Matches the exact path, so other server calls made by the same screen are not counted.
        return AppServer.requests.stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    /** E4: the publish screen opens from media edit with the picked photo; each star shows its label ("一般般" ...). */
    @Test
    public void publishScreenOpensAndStarsShowTheirLabels() throws Exception {
        try (ActivityController<BaskPublishActivity> controller = publishScreen()) {
            BaskPublishActivity activity = controller.get();
            // One photo, the one picked in the album.
            assertEquals(1, activity.fragment.countPhotos());
            TextView label = activity.findViewById(R.id.tv_rating_desc);
            // Before any tap the label shows the unrated text.
            assertEquals("尚未评分", label.getText().toString());
            ViewGroup stars = activity.findViewById(R.id.rating_bar);
            // Children are counted from 0: child 1 is the second star.
            stars.getChildAt(1).performClick();
            assertEquals("一般般", label.getText().toString());
            stars.getChildAt(4).performClick();
            assertEquals("值爆了！", label.getText().toString());
            // The fifth star (child 4) gives a rating of 5, one more than its index.
            assertEquals(5, activity.fragment.ratingStar);
        }
    }

    /** E4: without a title the post is refused as the code says, and nothing goes up. */
    @Test
    public void emptyTitleIsRefused() throws Exception {
        try (ActivityController<BaskPublishActivity> controller = publishScreen()) {
            BaskPublishActivity activity = controller.get();
            write(activity, "", "咖啡机很好用");
            // Counted before the click, so uploads from earlier tests on the shared server do not
            // count.
            int before = requests("/v1/cms/shequ/upload_images_shaiwu").size();
            activity.findViewById(R.id.tv_publish).performClick();
            idle();
            // The refusal is read from the last toast the app recorded.
            assertEquals("请输入有效的标题内容", ToastUtils.lastMessage);
            // The same count shows that the refused post sent no picture.
            assertEquals(before, requests("/v1/cms/shequ/upload_images_shaiwu").size());
        }
    }

    /** E4: each picture goes up on its own, as a JPEG data URI in a one-element JSON array, with the post's article id. */
    @Test
    public void pictureGoesUpAsBase64WithTheArticleId() throws Exception {
        try (ActivityController<BaskPublishActivity> controller = publishScreen()) {
            BaskPublishActivity activity = controller.get();
            write(activity, "周末的咖啡机", "咖啡机很好用");
            int before = requests("/v1/cms/shequ/upload_images_shaiwu").size();
            activity.findViewById(R.id.tv_publish).performClick();
            await(() -> requests("/v1/cms/shequ/upload_images_shaiwu").size() > before);
            // Index before is the first upload sent after the click.
            AppServer.Request upload = requests("/v1/cms/shequ/upload_images_shaiwu").get(before);
            assertEquals(activity.fragment.articleId, upload.param("article_id"));
            // The image parameter holds a JSON array string, not the bare picture.
            JsonArray images = JsonParser.parseString(upload.param("image")).getAsJsonArray();
            assertEquals(1, images.size());
            String image = images.get(0).getAsString();
            assertTrue(image.startsWith("data:image/jpg;base64,"));
            // The prefix is cut off before decoding, leaving only the Base64 JPEG bytes.
            byte[] jpeg = Base64.decode(image.substring("data:image/jpg;base64,".length()), Base64.DEFAULT);
            Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            // 30 x 40 is the size of the seeded photo, so the picture goes up at that size.
            assertEquals(30, picture.getWidth());
            assertEquals(40, picture.getHeight());
        }
    }

    /** E4: a picture the server refuses stops the publishing with "网络异常上传失败" and a retry, which sends it again. */
    @Test
    public void refusedPictureOffersRetry() throws Exception {
        // Kept so the real handler can be put back for the retry and after the test.
        AppServer.Handler upload = AppServer.handlers.get("/v1/cms/shequ/upload_images_shaiwu");
        try (ActivityController<BaskPublishActivity> controller = publishScreen()) {
            BaskPublishActivity activity = controller.get();
            write(activity, "周末的咖啡机", "咖啡机很好用");
            // From here every upload is refused with an API error.
            AppServer.handlers.put("/v1/cms/shequ/upload_images_shaiwu", r -> {
                throw new AppServer.ApiError(1, "图片太大", 0);
            });
            activity.findViewById(R.id.tv_publish).performClick();
            TextView progress = activity.findViewById(R.id.tv_upload_progress);
            await(() -> "网络异常上传失败".equals(progress.getText().toString()));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_upload_refresh).getVisibility());
            // Checks the status the refused photo is left with.
            assertEquals(2, activity.fragment.photos.get(0).getStatus());

            // The real handler goes back before the retry, so the second attempt succeeds.
            AppServer.handlers.put("/v1/cms/shequ/upload_images_shaiwu", upload);
            activity.findViewById(R.id.iv_upload_refresh).performClick();
            // A submit with this post's article id shows that the retry carried the publishing
            // through to the end.
            await(() -> requests("/v1/cms/shequ/submit_shaiwu_dianping").stream()
                    .anyMatch(r -> r.param("article_id").equals(activity.fragment.articleId)));
        } finally {
            // Restored here too, so a failed assertion does not leave the throwing handler for
            // later tests.
            AppServer.handlers.put("/v1/cms/shequ/upload_images_shaiwu", upload);
        }
    }

    /**
     * E4: a picture that went up while the leave dialog was open leaves nothing to upload;
     * "继续上传" then sends the post.
     */
    @Test
    public void continuingWithEverythingUploadedSendsThePost() throws Exception {
        AppServer.Handler upload = AppServer.handlers.get("/v1/cms/shequ/upload_images_shaiwu");
        // arrived tells the test the upload has reached the server; answer holds the server's
        // reply until the leave dialog is open.
        CountDownLatch arrived = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        try (ActivityController<BaskPublishActivity> controller = publishScreen()) {
            BaskPublishActivity activity = controller.get();
            write(activity, "周末的咖啡机", "咖啡机很好用");
            AppServer.handlers.put("/v1/cms/shequ/upload_images_shaiwu", r -> {
                arrived.countDown();
                try {
                    // The wait is bounded at 30 s, so a test that fails early does not hold the
                    // server thread forever.
                    answer.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                // Once released, the held request gets the real handler's answer.
                return upload.handle(r);
            });
            activity.findViewById(R.id.tv_publish).performClick();
            // The upload is now in flight while the user presses back.
            assertTrue(arrived.await(30, TimeUnit.SECONDS));
            activity.onBackPressed();
            idle();
            // The dialog is taken before the reply is released, so it was opened while the picture
            // was still uploading.
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            answer.countDown();
            // Waits until the released reply has been handled and the photo shows status 1, so
            // "继续上传" finds nothing left to upload.
            await(() -> activity.fragment.photos.get(0).getStatus() == 1);
            tap(dialog, "继续上传");
            String articleId = activity.fragment.articleId;
            await(() -> requests("/v1/cms/shequ/submit_shaiwu_dianping").stream().anyMatch(r -> r.param("article_id").equals(articleId)));
        } finally {
            answer.countDown();
            AppServer.handlers.put("/v1/cms/shequ/upload_images_shaiwu", upload);
        }
    }

    /**
     * E4: a video added through the album goes up first: the server signs its upload for the post,
     * the upload takes the file, and the submit carries the video's id and address.
     */
    @Test
    public void videoGoesUpWithTheServersSignature() throws Exception {
        File video = new File(DefaultConstants.PHOTO_DIR, "clip.mp4");
        video.getParentFile().mkdirs();
        // 100 KiB of bytes from a seeded Random, so the file's content is the same on each run and
        // can be compared with what the server stored.
        byte[] bytes = new byte[100 * 1024];
        new Random(7).nextBytes(bytes);
        Files.write(video.toPath(), bytes);
        // The cover is a 40 x 30 JPEG at quality 80, written next to the clip.
        try (OutputStream out = new FileOutputStream(new File(DefaultConstants.PHOTO_DIR, "clip_cover.jpg"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        try (ActivityController<BaskPublishActivity> controller = publishScreen()) {
            BaskPublishActivity activity = controller.get();
            write(activity, "周末的咖啡机", "咖啡机很好用");
            // Position 2 in the media list is the item that starts the album, as the next
            // assertion checks.
            tapMedia(activity, 2);
            Intent album = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(BaskAlbumActivity.class.getName(), album.getComponent().getClassName());
            PhotoInfo clip = new PhotoInfo("clip.mp4");
            clip.video = true;
            clip.setVideoCover("clip_cover.jpg");
            clip.setDuration(5000);
            // Hands the screen the album's answer: the picked items as a JSON list under
            // "selectedPhotos".
            Shadows.shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
                    new Intent().putExtra("selectedPhotos", new Gson().toJson(Collections.singletonList(clip))));
            // The video takes the first place in the post's media.
            assertTrue(activity.fragment.photos.get(0).isVideo());

            activity.findViewById(R.id.tv_publish).performClick();
            String articleId = activity.fragment.articleId;
            await(() -> requests("/v1/cms/shequ/submit_shaiwu_dianping").stream().anyMatch(r -> r.param("article_id").equals(articleId)));
            // The latest signing request carries the post's article id, so the signature was asked
            // for this post.
            assertEquals(articleId, requests("/v1/cms/shequ/tvod_sign").get(requests("/v1/cms/shequ/tvod_sign").size() - 1).param("article_id"));
            AppServer.Request submit = requests("/v1/cms/shequ/submit_shaiwu_dianping").stream().filter(r -> r.param("article_id").equals(articleId)).findFirst().get();
            assertEquals("1", submit.param("is_video"));
            String videoId = submit.param("video_id");
            // The submitted address is built from the video id the upload returned.
            assertEquals("https://vod.example/vod/videos/" + videoId + ".mp4", submit.param("video_source"));
            // The server keeps the upload as Base64 without line breaks; equality with the seeded
            // bytes shows that the whole file went up.
            assertEquals(Base64.encodeToString(bytes, Base64.NO_WRAP), AppServer.object(AppServer.data, "bask_videos").get(videoId).getAsString());
        }
    }

    /** E4, E7: a tapped photo opens its sheet; "删除" there, confirmed, takes the photo out of the post. */
    @Test
    public void photoDeletedThroughItsSheetLeavesThePost() throws Exception {
        try (ActivityController<BaskPublishActivity> controller = publishScreen()) {
            BaskPublishActivity activity = controller.get();
            tapMedia(activity, 0);
            // The sheet is the latest dialog, opened by the tap on position 0.
            View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals(View.VISIBLE, sheet.findViewById(R.id.layout_image_edit).getVisibility());
            // The sheet's "删除" does not delete at once; it opens a confirmation that has its own
            // "删除".
            tap(sheet, "删除");
            idle();
            View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals(1, find(confirm, TextView.class).stream().filter(t -> "确定要删除该图片吗".contentEquals(t.getText())).count());
            tap(confirm, "删除");
            idle();
            assertEquals(0, activity.fragment.countPhotos());
            // With no photos left the list still holds 2 items, so its other entries are not
            // photos.
            assertEquals(2, activity.fragment.adapter.getItemCount());
        }
    }

    /** E4: a recommended topic tapped becomes the post's topic (its tag shows, with the reward mark) and goes with the post. */
    @Test
    public void recommendedTopicTappedGoesWithThePost() throws Exception {
        try (ActivityController<BaskPublishActivity> controller = publishScreen()) {
            BaskPublishActivity activity = controller.get();
            RecyclerView topics = activity.findViewById(R.id.recycle_tags);
            // Waits for the three recommended topics the server sends.
            await(() -> topics.getAdapter() != null && topics.getAdapter().getItemCount() == 3);
            topics.measure(0, 0);
            topics.layout(0, 0, 1080, 100);
            // The first recommended topic becomes the post's topic, named "我的咖啡角".
            topics.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals("我的咖啡角", ((TextView) activity.findViewById(R.id.tv_tag_name)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_topic_reward).getVisibility());
            // Once a topic is chosen the recommendations hide.
            assertEquals(View.GONE, topics.getVisibility());

            write(activity, "周末的咖啡机", "咖啡机很好用");
            activity.findViewById(R.id.tv_publish).performClick();
            String articleId = activity.fragment.articleId;
            await(() -> requests("/v1/cms/shequ/submit_shaiwu_dianping").stream()
                    .anyMatch(r -> r.param("article_id").equals(articleId) && r.param("tag_id").equals("t201")));
        }
    }

    /** E4: what the user writes is kept as a draft; leaving, "放弃编辑" drops that draft and closes the screen. */
    @Test
    public void leavingAndDiscardingDropsTheDraft() throws Exception {
        try (ActivityController<BaskPublishActivity> controller = publishScreen()) {
            BaskPublishActivity activity = controller.get();
            write(activity, "周末的咖啡机", "咖啡机很好用");
            // Drafts are looked up by the post's hash id; the draft holds the title as soon as it
            // is written, before the user leaves.
            String hashId = activity.fragment.articleHashId;
            assertEquals("周末的咖啡机", BaskDraftsUtil.getDraft(hashId).getTitle());
            activity.onBackPressed();
            idle();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals(1, find(dialog, TextView.class).stream().filter(t -> "您将退出发布，确认放弃编辑吗？".contentEquals(t.getText())).count());
            // Choosing "放弃编辑" both finishes the activity and deletes the draft.
            tap(dialog, "放弃编辑");
            idle();
            assertTrue(activity.isFinishing());
            assertNull(BaskDraftsUtil.getDraft(hashId));
        }
    }

    /** E4, E3: "编辑图片" in a photo's sheet opens media edit on the post's photos, whose "下一步" hands them back to the open screen. */
    @Test
    public void photoEditedFromItsSheetComesBack() throws Exception {
        try (ActivityController<BaskPublishActivity> controller = publishScreen()) {
            BaskPublishActivity activity = controller.get();
            tapMedia(activity, 0);
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑图片");
            idle();
            Intent edit = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(BaskMediaEditActivity.class.getName(), edit.getComponent().getClassName());
            // Kept to show that the photo coming back is a new object with the same path.
            PhotoInfo photo = activity.fragment.photos.get(0);
            try (ActivityController<BaskMediaEditActivity> mediaEdit = Robolectric.buildActivity(BaskMediaEditActivity.class, edit).setup()) {
                mediaEdit.get().findViewById(R.id.tv_next).performClick();
            }
            // Media edit started no new publish screen: the photos went back to the one already
            // open.
            assertTrue(Shadows.shadowOf(activity).peekNextStartedActivity() == null);
            assertEquals(1, activity.fragment.countPhotos());
            assertTrue(activity.fragment.photos.get(0) != photo);
            assertEquals(photo.getPhotoPath(), activity.fragment.photos.get(0).getPhotoPath());
        }
    }
}
