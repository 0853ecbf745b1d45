/*
 * Checks several shell features against the local AppServer: a feature view built from a JSON
 * description, the home ad dialog, link routing from the detail test screen, and the update
 * service's download. Each test builds its own activity or service with Robolectric and idles the
 * main looper before it reads what was posted or started. Two tests leave the app and are checked
 * only through the intent the code started.
 */
package com.privinia.client.bjxq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.client.bjxq.update.UpdateService;
import com.privinia.core.lego.widget.FeatureView;
import com.privinia.zzkit.bean.DialogBean;
import com.privinia.zzkit.bean.RedirData;
import com.privinia.zzkit.web.SaasHybridActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;

import app.cache.AppPrefs;
import app.main.ui.AdBitmapConsumer;
import app.report.ui.AdDialogFragment;
import server.AppServer;

/** S3-S6: server-described features, the home ad, the detail test screen and the update download. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @BeforeClass
    public static void server() throws Exception {
        AppServer.startForApp();
    }

    /** S3: a "list" feature described in JSON shows each of its items. */
    @Test
    public void listFeatureRendersItsJson() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // The feature to build is named by the feature_name attribute, as it would be in a
            // layout file.
            FeatureView view = new FeatureView(activity, Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.feature_name, "list").build());
            // The feature is a Fragment (cast below), and a fragment is placed in its container by
            // id, so the view needs one other than its parent's.
            view.setId(R.id.fl_content + 1);
            ((FrameLayout) activity.findViewById(R.id.fl_content)).addView(view);
            view.setFeatureData(new JSONObject("{\"content\":[{\"type\":\"card_1\"},{\"type\":\"card_2\"}]}"));
            // Lets the fragment transaction and the list's first layout run.
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            RecyclerView list = ((Fragment) view.getFeature()).getView().findViewById(R.id.rlv);
            assertEquals(2, list.getAdapter().getItemCount());
            // card_1 and card_2 get different view types, so each item type is drawn its own way.
            assertTrue(list.getAdapter().getItemViewType(0) != list.getAdapter().getItemViewType(1));

            // Empty data keeps the feature already built.
            view.setFeatureData(new JSONObject("{}"));
            assertNotNull(view.getFeature());
            FeatureView unnamed = new FeatureView(activity, Robolectric.buildAttributeSet().build());
            unnamed.setFeatureData(new JSONObject("{}"));
            // Without a feature name no feature is built, even when data arrives.
            assertNull(unnamed.getFeature());
        }
    }

    /** S4: the home ad shows its image and a backed tag once; a tap follows its redirect and closes it. */
    @Test
    public void adDialogFollowsItsRedirect() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            DialogBean bean = new DialogBean();
            bean.setId("ad-7");
            bean.setArticlePic("https://img.example/ad.png");
            bean.setTag("广告");
            RedirData redirect = new RedirData();
            redirect.setLink_type("url");
            redirect.setLink("https://www.example/sale");
            bean.setRedirData(redirect);
            AdDialogFragment dialog = new AdDialogFragment();
            // The bitmap goes straight to the consumer, so the test needs no image download.
            new AdBitmapConsumer(activity, dialog, bean).accept(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            // The shown ad's id is stored under "yuying_dialog_id"; the doc comment's "once" rests
            // on this record.
            assertEquals("ad-7", AppPrefs.cache.getString("yuying_dialog_id", ""));
            assertTrue(dialog.getDialog().isShowing());
            assertEquals("广告", dialog.tagView.getText().toString());
            // white text on the corner the circle crop leaves clear: the tag needs its own backing
            assertNotNull(dialog.tagView.getBackground());
            // The tap on the image follows the ad's redirect.
            dialog.image2.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(SaasHybridActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("https://www.example/sale", started.getStringExtra("url"));
            // After the tap the fragment no longer has a dialog.
            assertNull(dialog.getDialog());
        }
    }

    /**
     * S5: the detail test screen hands each app-scheme link to the router: its community link
     * opens the long article it names.
     */
    @Test
    public void detailTestRoutesItsLinks() {
        try (ActivityController<DetailTestActivity> controller = Robolectric.buildActivity(DetailTestActivity.class).setup()) {
            // This button carries the community link to a long article.
            controller.get().findViewById(R.id.tv_sharedetails).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent started = Shadows.shadowOf(controller.get()).getNextStartedActivity();
            assertEquals("com.privinia.client.android.community.detail.ArticleDetailActivity", started.getComponent().getClassName());
            // The article id comes from the link and reaches the detail activity as the "id"
            // extra.
            assertEquals("6028190", started.getStringExtra("id"));
        }
    }

    /** S6: the update service downloads the file and asks the installer to open it. */
    @Test
    public void updateDownloadsAndOpensTheInstaller() throws Exception {
        // The server's base address comes from the app.server system property.
        String url = System.getProperty("app.server") + "/files/welcome.txt";
        UpdateService service = Robolectric.setupService(UpdateService.class);
        // Calling onHandleIntent directly runs the download on the test thread, so the install
        // intent exists when it returns.
        service.onHandleIntent(new Intent().setData(Uri.parse(url)));

        Intent install = Shadows.shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Reads back, through the content URI in the install intent, the bytes the service saved.
        try (InputStream in = service.getContentResolver().openInputStream(install.getData())) {
            assertEquals("欢迎使用社区。\n", new String(in.readAllBytes(), "UTF-8"));
        }

        // A file the server does not serve starts no installer.
        service.onHandleIntent(new Intent().setData(Uri.parse(System.getProperty("app.server") + "/files/none.apk")));
        assertNull(Shadows.shadowOf(service).getNextStartedActivity());
    }
}
