/*
 * Robolectric tests that drive the editor's entry points against the AppServer started once for
 * the class: the wiki tab's publish button on MainActivity, the goods search in
 * BaskAddGoodsActivity, and VideoProcessDialog. Each test builds its activity in
 * try-with-resources so the controller is closed afterwards. It taps real views, waits with
 * MainActivityTest.await for background work, and then checks both the started intent or result
 * and what AppServer holds in its data, such as the owner of a new post in shaiwu_posts or the
 * post count.
 */
package com.privinia.client.android.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.privinia.client.bjxq.main.MainActivityTest.await;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.privinia.client.android.editor.bean.BaskCreateBean;
import com.privinia.client.android.editor.bean.BaskGoodsProductBean;
import com.privinia.client.bjxq.R;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.client.bjxq.main.MainActivityTest;
import com.privinia.client.zzhomenavigation.ZZHomeNavigation;
import com.privinia.saas.login.data.UserBaseInfoBean;
import com.privinia.zzkit.bean.PhotoInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.config.DefaultConstants;
import app.core.user.login.LoginHelper;
import app.ui.GsonUtils;
import editor.publish.dialog.VideoProcessDialog;
import server.AppServer;

/** E5, E7, E8: adding goods, the editor service's launch and the video process dialog. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Runs once before any test, so every test shares one server and its data; tests that count
     * posts therefore read the count before acting instead of assuming a fixed number.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppServer.startForApp();
    }

    /**
     * Runs every task queued on the main looper; used after showing the dialog so its work and
     * callback finish while the host activity is still open.
     */
    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shared by both publish tests: selects the tab labelled 酒库 in the first ZZHomeNavigation
     * found in the window, idles so the pager shows that page, then clicks its iv_pub button. The
     * first idle lets the activity's setup work settle before the tab lookup.
     */
    static void tapWikiPublish(MainActivity activity) {
        MainActivityTest.idle();
        MainActivityTest.tab(MainActivityTest.find(activity.getWindow().getDecorView(), ZZHomeNavigation.class).get(0), "酒库").performClick();
        MainActivityTest.idle();
        MainActivityTest.pager(activity).findViewById(R.id.iv_pub).performClick();
    }

    /**
     * E8: the wiki tab's publish button, through the editor service, has the server create the
     * logged-in user's post and opens the album with it.
     */
    @Test
    public void wikiPublishButtonCreatesThePostAndOpensTheAlbum() {
        // Logs in as 10001 so the new post's owner can be checked against that id.
        BaskPublishTest.login("10001");
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            tapWikiPublish(activity);
            ShadowActivity shadow = Shadows.shadowOf(activity);
            // The post is created through the server before the album starts, so the start is
            // awaited rather than read right after the tap.
            await(() -> shadow.peekNextStartedActivity() != null);
            Intent album = shadow.getNextStartedActivity();
            assertEquals("com.privinia.client.android.editor.BaskAlbumActivity", album.getComponent().getClassName());
            // The album intent carries the server's create response as JSON under bask_response;
            // its article id keys the post in shaiwu_posts, whose user field must be the logged-in
            // id.
            BaskCreateBean created = GsonUtils.fromJson(album.getStringExtra("bask_response"), BaskCreateBean.class);
            assertEquals("10001", AppServer.object(AppServer.object(AppServer.data, "shaiwu_posts"), created.getData().getArticle_id()).get("user").getAsString());
        }
    }

    /**
     * E8's login gate: a logged-out user's publish tap opens the login sheet, and after the login
     * there the album opens; a user without a bound mobile gets nothing.
     */
    @Test
    public void editorStartAsksForLoginAndABoundMobile() {
        // Starts logged out so the tap leads to the login sheet instead of the editor.
        LoginHelper.clearLoginInfo();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            tapWikiPublish(activity);
            MainActivityTest.idle();
            // Logging in on the sheet carries on to the album without a second tap on the publish
            // button.
            MainActivityTest.logInOnSheet(activity, "13800000002", "pass2word");
            ShadowActivity shadow = Shadows.shadowOf(activity);
            await(() -> shadow.peekNextStartedActivity() != null);
            assertEquals("com.privinia.client.android.editor.BaskAlbumActivity", shadow.getNextStartedActivity().getComponent().getClassName());

            // An account whose is_bind_mobile is the string "false" keeps the user logged in but
            // without a bound mobile.
            UserBaseInfoBean unbound = new UserBaseInfoBean();
            unbound.is_bind_mobile = "false";
            LoginHelper.saveAccount(unbound);
            // Post count taken before the tap; an unchanged count afterwards shows no post was
            // created.
            int posts = AppServer.object(AppServer.data, "shaiwu_posts").size();
            MainActivityTest.pager(activity).findViewById(R.id.iv_pub).performClick();
            MainActivityTest.idle();
            // The album intent was already consumed by getNextStartedActivity above, so null here
            // means this tap started nothing.
            assertEquals(null, shadow.getNextStartedActivity());
            assertEquals(posts, AppServer.object(AppServer.data, "shaiwu_posts").size());
        }
    }

    /** E5: a search for goods lists the server's matches; the tapped one goes back as "add_goods". */
    @Test
    public void searchedGoodsTappedJoinsThePost() {
        try (ActivityController<BaskAddGoodsActivity> controller = Robolectric.buildActivity(BaskAddGoodsActivity.class).setup()) {
            BaskAddGoodsActivity activity = controller.get();
            // The term is set on the field directly; the search icon click is what sends it.
            activity.searchEditText.setText("咖啡机");
            activity.findViewById(R.id.iv_search).performClick();
            RecyclerView list = activity.findViewById(R.id.rv_content);
            // Two rows are the matches the server returns for this term.
            await(() -> list.getAdapter().getItemCount() == 2);
            // Robolectric does no layout on its own; measuring and laying out the list at 1080 by
            // 1920 creates the row views so the second one can be clicked.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            list.getChildAt(1).performClick();
            ShadowActivity shadow = Shadows.shadowOf(activity);
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            // The tapped row comes back with RESULT_OK as a Serializable RowsBean under add_goods.
            BaskGoodsProductBean.RowsBean goods = (BaskGoodsProductBean.RowsBean) shadow.getResultIntent().getSerializableExtra("add_goods");
            assertEquals("小米 手持咖啡机", goods.getArticle_title());
        }
    }

    /** E7: the chosen video is generated into the photo folder and handed on under its new name. */
    @Test
    public void videoProcessDialogWritesTheVideoAndHandsItOn() throws Exception {
        // A 4096-byte file of zeros serves as the chosen clip; only its length is compared at the
        // end.
        File source = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(new byte[4096]);
        }
        PhotoInfo video = new PhotoInfo(source.getPath());
        video.video = true;
        List<PhotoInfo> ready = new ArrayList<>();
        try (ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup()) {
            // The dialog takes its videos as a JSON list of PhotoInfo, here the single clip with
            // video set.
            VideoProcessDialog dialog = VideoProcessDialog.newInstance(new Gson().toJson(Collections.singletonList(video)));
            // Collects the list the dialog hands on; the checks run on it after the host is
            // closed.
            dialog.setCallback(ready::addAll);
            dialog.show(host.get().getSupportFragmentManager(), "video_process");
            idle();
        }
        // The handed-on path is relative to DefaultConstants.PHOTO_DIR; the file there must exist
        // with the source's 4096 bytes.
        assertEquals(1, ready.size());
        File output = new File(DefaultConstants.PHOTO_DIR, ready.get(0).getPhotoPath());
        assertTrue(output.exists());
        assertEquals(source.length(), output.length());
    }
}
