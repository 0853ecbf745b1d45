package com.privinia.zzkit.view.image_browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.bask.photo.BaskImageItemFragment;
import app.detail.bridge.DetailJsHandler;
import server.AppServer;

/** I1, I2: the image browser and the bask image-and-video browser, opened as the pages open them. */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowserTest {

    @BeforeClass
    public static void server() throws Exception {
        AppServer.startForApp();
    }

    /** An MP4 header (ftyp, moov/mvhd) of a video of the given length, as a file. */
    static String video(int seconds) throws Exception {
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
            out.writeInt(seconds * 1000);
        }
        return file.getPath();
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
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
            new DetailJsHandler(host.get(), page, null, null).invoke("module_detail_common", "open_image", data, "1");
            Intent intent = Shadows.shadowOf(host.get()).getNextStartedActivity();

            ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, intent).setup().get();
            for (int i = 0; i < 100 && browser.pagerAdapter == null; i++) {
                Thread.sleep(20);
                idle();
            }
            assertEquals("1/3", browser.pageText.getText().toString());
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
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(video.vodPlayer.isPlaying());
            assertEquals(View.GONE, video.playerIcon.getVisibility());
            assertTrue(browser.seekBar.getProgress() >= 15 && browser.seekBar.getProgress() <= 20);

            video.videoView.performClick();
            assertFalse(video.vodPlayer.isPlaying());
            assertEquals(View.VISIBLE, video.playerIcon.getVisibility());
        }
    }

    /** I2: opened from the bask list on mobile data, a video post warns of the data use once. */
    @Test
    public void videoOnMobileDataWarnsOnce() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        GestureDetector2.mobileWarned = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaskImgVideoBrowserActivity.class)
                .putParcelableArrayListExtra("content", new ArrayList<>(Arrays.asList(item(null, video(5)))))
                .putExtra("isFromBaskList", true);
        Robolectric.buildActivity(BaskImgVideoBrowserActivity.class, intent).setup();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.privinia.zzkit.base.R.id.tv_toast);
        assertEquals("当前为非Wi-Fi环境，请注意流量消耗", toast.getText().toString());
        ShadowToast.reset();
        Robolectric.buildActivity(BaskImgVideoBrowserActivity.class, intent).setup();
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
