/*
 * Tests the two media browsers, opened either through the detail page's JS handler, as the pages
 * open them, or with hand-built intents. video writes a minimal MP4 header file whose duration the
 * tests rely on, and item builds picture or video entries. open and openBask build an activity and
 * wait until its first page is ready. The tests then check paging labels, video playback and
 * seeking, the mobile-data warning, downloads, tags and mute.
 */
package com.privinia.zzkit.view.image_browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.core.detail_js.DetailWebViewClientBean;
import com.privinia.core.detail_js.bean.ImgPlatformBean;
import com.privinia.core.detail_js.bean.ShareOnLineBean;
import com.kit.module.video.GestureDetector2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.bask.photo.BaskImageItemFragment;
import com.privinia.zzkit.web.SaasHybridActivity;
import detail.util.DetailFlags;
import app.detail.bridge.DetailJsHandler;
import server.AppServer;

/** I1, I2: the image browser and the bask image-and-video browser, opened as the pages open them. */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowserTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once per class, before any browser is built.
        AppServer.startForApp();
    }

    /** An MP4 header (ftyp, moov/mvhd) of a video of the given length, as a file. */
    public static String video(int seconds) throws Exception {
        // DataOutputStream writes the boxes big-endian. The ftyp box is 16 bytes: an 8-byte
        // header, brand isom and minor version 0. The moov box is 36 bytes and wraps an mvhd of 28
        // bytes: an 8-byte header, 4 bytes of version and flags, 8 bytes for the two timestamps
        // written as one long, then 4 bytes of timescale and 4 of duration.
        File file = File.createTempFile("clip", ".mp4");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(16);
            out.writeBytes("ftypisom");
            out.writeInt(0);
            out.writeInt(36);
            out.writeBytes("moov");
            out.writeInt(28);
            out.writeBytes("mvhd");
            out.writeInt(0);
            out.writeLong(0);
            out.writeInt(1000);
            // The timescale is 1000 units per second, so the duration is seconds × 1000; a
            // 10-second clip writes 10000.
            out.writeInt(seconds * 1000);
        }
        return file.getPath();
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The image browser as the intent opens it, once its photo list has loaded. */
    static ImageBrowserActivity open(Intent intent) throws InterruptedException {
        ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, intent).setup().get();
        // Waits until the adapter is set, which happens after the photo list loads. The wait lasts
        // at most 1500 × 20 ms = 30 s, and the browser is returned whether or not the list has
        // loaded.
        for (int i = 0; i < 1500 && browser.pagerAdapter == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return browser;
    }

    /** I1: the deal page's image tap (the JS bridge's open_image) opens three images; a swipe shows the second. */
    @Test
    public void imageTapOpensTheBrowserAndASwipeShowsTheSecond() throws Exception {
        try (ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup()) {
            DetailWebViewClientBean page = new DetailWebViewClientBean();
            page.setShareOnLineBean(new ShareOnLineBean());
            page.setArticle_content_img_list(new ArrayList<>(Arrays.asList("https://img.example/1.jpg", "https://img.example/2.jpg", "https://img.example/3.jpg")));
            Map<String, Object> data = new HashMap<>();
            data.put("img_url", "https://img.example/1.jpg");
            // The tapped img_url is the first of the three images, so the browser opens at 1/3;
            // the last argument is passed as "1".
            new DetailJsHandler(host.get(), page, null, null).invoke("module_detail_common", "open_image", data, "1");
            Intent intent = Shadows.shadowOf(host.get()).getNextStartedActivity();

            ImageBrowserActivity browser = open(intent);
            assertEquals("1/3", browser.pageText.getText().toString());
            // A smooth scroll to page 1; idling lets it settle and update both the label and
            // currentIndex.
            browser.viewPager.setCurrentItem(1, true);
            idle();
            assertEquals("2/3", browser.pageText.getText().toString());
            assertEquals(1, browser.currentIndex);
        }
    }

    static ImgPlatformBean item(String picUrl, String videoUrl) {
        ImgPlatformBean bean = new ImgPlatformBean();
        bean.pic_url_app = picUrl;
        bean.video_url = videoUrl;
        // is_video is 1 exactly when a video URL is given, so each bean is either a picture or a
        // video.
        bean.is_video = videoUrl == null ? 0 : 1;
        return bean;
    }

    /** I2: the bask page's open_image_shaiwu opens an image and a video; swiping to the video plays it, a tap pauses it. */
    @Test
    public void baskBrowserSwitchesToTheVideoAndPlaysIt() throws Exception {
        try (ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup()) {
            DetailWebViewClientBean page = new DetailWebViewClientBean();
            page.setShaiwu_imge_list(new ArrayList<>(Arrays.asList(item("https://img.example/1.jpg", null), item(null, video(10)))));
            Map<String, Object> data = new HashMap<>();
            // Index 0 opens on the picture, whose page shows the download button; the video page
            // hides it.
            data.put("img_index", "0");
            data.put("muted", "1");
            data.put("duration", "0");
            new DetailJsHandler(host.get(), page, null, null).invoke("module_detail_common", "open_image_shaiwu", data, "1");
            Intent intent = Shadows.shadowOf(host.get()).getNextStartedActivity();

            BaskImgVideoBrowserActivity browser = Robolectric.buildActivity(BaskImgVideoBrowserActivity.class, intent).setup().get();
            idle();
            assertEquals("1/2", browser.navView.getText().toString());
            assertEquals(View.VISIBLE, browser.downloadView.getVisibility());

            browser.viewPager.setCurrentItem(1, true);
            idle();
            assertEquals("2/2", browser.navView.getText().toString());
            assertEquals(View.GONE, browser.downloadView.getVisibility());
            BaskImageItemFragment video = (BaskImageItemFragment) browser.getFragmentAt(1);
            // This runs two seconds of looper time into a 10-second clip. The seek bar counts in
            // percent of the clip, as the seek test shows, so it should read about 20, with down
            // to 15 allowed for start-up delay.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(video.vodPlayer.isPlaying());
            assertEquals(View.GONE, video.playerIcon.getVisibility());
            assertTrue(browser.seekBar.getProgress() >= 15 && browser.seekBar.getProgress() <= 20);

            // A tap on the playing video pauses it and brings back the play icon.
            video.videoView.performClick();
            assertFalse(video.vodPlayer.isPlaying());
            assertEquals(View.VISIBLE, video.playerIcon.getVisibility());
        }
    }

    /** I2: opened from the bask list on mobile data, a video post warns of the data use once. */
    @Test
    public void videoOnMobileDataWarnsOnce() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected mobile network, so the browser treats the connection as not
        // Wi-Fi.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The warned flag is static, so it is reset here to keep earlier tests from suppressing
        // the first warning.
        GestureDetector2.mobileWarned = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaskImgVideoBrowserActivity.class)
                .putParcelableArrayListExtra("content", new ArrayList<>(Arrays.asList(item(null, video(5)))))
                .putExtra("isFromBaskList", true);
        Robolectric.buildActivity(BaskImgVideoBrowserActivity.class, intent).setup();
        // The warning is a toast with a custom view, so its text is read from tv_toast.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.privinia.zzkit.base.R.id.tv_toast);
        assertEquals("当前为非Wi-Fi环境，请注意流量消耗", toast.getText().toString());
        ShadowToast.reset();
        // The same intent opened again shows no toast, because the static flag stays set.
        Robolectric.buildActivity(BaskImgVideoBrowserActivity.class, intent).setup();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** I1: with the storage permission granted, the download button saves the shown image to the pictures. */
    @Test
    public void downloadSavesTheImageToThePictures() throws Exception {
        // Both storage permissions are granted so the download runs without asking; the
        // permission-first test runs without this grant.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageBrowserActivity browser = open(new Intent(RuntimeEnvironment.getApplication(), ImageBrowserActivity.class)
                .putStringArrayListExtra("imglist", new ArrayList<>(Arrays.asList("https://app-api.example/files/welcome.txt"))));
        browser.downloadButton.performClick();
        // Polls up to 30 s for the result toast, because the file is fetched off the main thread.
        for (int i = 0; i < 1500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.privinia.zzkit.base.R.id.tv_toast);
        assertEquals("已保存", toast.getText().toString());
        // The saved file lands in the app's external pictures folder and keeps the source's .txt
        // extension.
        File[] saved = browser.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".txt"));
        assertTrue(Files.size(saved[0].toPath()) > 0);
    }

    static BaskImageItemFragment openBask(Intent intent, int page) {
        BaskImgVideoBrowserActivity browser = Robolectric.buildActivity(BaskImgVideoBrowserActivity.class, intent).setup().get();
        idle();
        // Returns the fragment at the given page index, read after one idle so the pager has
        // created it.
        return (BaskImageItemFragment) browser.getFragmentAt(page);
    }

    /** I2: the tag button hides and shows the tags; a goods tag leading off site asks first ("即将跳转站外购买链接") and opens its link on "打开"; a custom tag says it can't be tapped. */
    @Test
    public void tagsHideShowAndAskBeforeLeadingOffSite() throws Exception {
        ImgPlatformBean picture = item("https://img.example/1.jpg", null);
        ImgPlatformBean.TagInfoBean shop = new ImgPlatformBean.TagInfoBean();
        // The tag sits at the centre, at x and y 0.5. Its redirect data has link_type "other" with
        // an outside link, and that is the tag whose tap asks before leaving.
        shop.coordinate = "{\"x\":\"0.5\",\"y\":\"0.5\"}";
        shop.url = new ImgPlatformBean.UrlBean();
        shop.url.redirect_data = "{\"link_type\":\"other\",\"link\":\"https://shop.example/item/1\"}";
        shop.product_title = "Kettle";
        ImgPlatformBean.TagInfoBean custom = new ImgPlatformBean.TagInfoBean();
        // data_type 3 marks the custom tag, whose tap only shows a toast.
        custom.data_type = 3;
        picture.tag_info = Arrays.asList(shop, custom);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaskImgVideoBrowserActivity.class)
                .putParcelableArrayListExtra("content", new ArrayList<>(Arrays.asList(picture)));
        BaskImageItemFragment page = openBask(intent, 0);
        // Tags are bound by hand through this static helper, then idled so the two tag views are
        // added.
        BaskImageItemFragment.bindTags(page);
        idle();
        assertEquals(2, page.tagContainer.getChildCount());
        BaskImgVideoBrowserActivity browser = (BaskImgVideoBrowserActivity) page.getActivity();
        assertEquals(View.VISIBLE, browser.tagView.getVisibility());
        // The tag button toggles the container between INVISIBLE and VISIBLE, so the container
        // keeps its space while hidden.
        browser.tagView.performClick();
        assertEquals(View.INVISIBLE, page.tagContainer.getVisibility());
        browser.tagView.performClick();
        assertEquals(View.VISIBLE, page.tagContainer.getVisibility());

        page.tagContainer.getChildAt(1).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.privinia.zzkit.base.R.id.tv_toast);
        assertEquals("自定义标签不可点击哦~", toast.getText().toString());

        page.tagContainer.getChildAt(0).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("即将跳转站外购买链接", ((TextView) dialog.findViewById(com.privinia.zzkit.base.R.id.tv_content)).getText().toString());
        // Nothing is started until the dialog is confirmed.
        assertEquals(null, Shadows.shadowOf(page.getActivity()).getNextStartedActivity());
        // tv_right is the confirming button; it opens the link in the hybrid activity, with the
        // address in "url".
        dialog.findViewById(com.privinia.zzkit.base.R.id.tv_right).performClick();
        Intent started = Shadows.shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(SaasHybridActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://shop.example/item/1", started.getStringExtra("url"));
    }

    /** I2: a video's mute follows the music volume: volume 0 mutes it, any volume unmutes it. */
    @Test
    public void muteFollowsTheVolume() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaskImgVideoBrowserActivity.class)
                .putParcelableArrayListExtra("content", new ArrayList<>(Arrays.asList(item(null, video(10)))));
        BaskImageItemFragment page = openBask(intent, 0);
        BaskImgVideoBrowserActivity browser = (BaskImgVideoBrowserActivity) page.getActivity();
        AudioManager audio = (AudioManager) browser.getSystemService(Context.AUDIO_SERVICE);
        // The browser reacts to the volume-changed broadcast, so the test sends it, with the music
        // stream type, after each volume change.
        Intent volumeChanged = new Intent("android.media.VOLUME_CHANGED_ACTION").putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC);

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        browser.sendBroadcast(volumeChanged);
        idle();
        // At volume 0, DetailFlags.enableJs is true and the tag button shows the mute icon; at
        // volume 5 both flip.
        assertTrue(DetailFlags.enableJs);
        assertEquals(com.privinia.zzkit.base.R.drawable.ic_album_mute, Shadows.shadowOf(browser.tagView.getDrawable()).getCreatedFromResId());

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        browser.sendBroadcast(volumeChanged);
        idle();
        assertFalse(DetailFlags.enableJs);
        assertEquals(com.privinia.zzkit.base.R.drawable.ic_album_voice, Shadows.shadowOf(browser.tagView.getDrawable()).getCreatedFromResId());
    }

    /** I2: the seek bar seeks the video of the page shown, not the first page. */
    @Test
    public void seekBarSeeksTheShownVideo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaskImgVideoBrowserActivity.class)
                .putParcelableArrayListExtra("content", new ArrayList<>(Arrays.asList(item("https://img.example/1.jpg", null), item(null, video(10)))))
                .putExtra("index", 1);
        // The index extra of 1 opens the browser on the video page, so the seek must reach that
        // page's player rather than page 0's.
        BaskImageItemFragment video = openBask(intent, 1);
        BaskImgVideoBrowserActivity browser = (BaskImgVideoBrowserActivity) video.getActivity();
        // One second of looper time lets the video start and the seek bar appear.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, browser.seekBar.getVisibility());

        browser.seekBar.setProgress(50);
        // The seek runs when tracking stops, so onStopTrackingTouch is called after the progress
        // is set; a progress of 50 on the 10-second clip is 5 s.
        Shadows.shadowOf(browser.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(browser.seekBar);
        assertEquals(5f, video.vodPlayer.getCurrentPlaybackTime(), 0.01f);
        assertTrue(video.vodPlayer.isPlaying());
    }

    /** I1: without the storage permission the download asks for it first and saves nothing. */
    @Test
    public void downloadAsksForThePermissionFirst() throws Exception {
        ImageBrowserActivity browser = open(new Intent(RuntimeEnvironment.getApplication(), ImageBrowserActivity.class)
                .putStringArrayListExtra("imglist", new ArrayList<>(Arrays.asList("https://app-api.example/files/welcome.txt"))));
        browser.downloadButton.performClick();
        // No result toast is expected, so the test idles for a fixed 50 × 20 ms = 1 s instead of
        // polling.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idle();
        }
        Intent request = Shadows.shadowOf(browser).getNextStartedActivity();
        // The permission request shows up as the start of the permission library's bridge
        // activity.
        assertEquals("com.yanzhenjie.permission.bridge.BridgeActivity", request.getComponent().getClassName());
        File[] saved = browser.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // listFiles returns null when the folder is missing, so null counts as no saved files.
        assertEquals(0, saved == null ? 0 : saved.length);
    }
}
