/*
 * Checks the app's routing under Robolectric: forwarded links, the _PathTo extra, server-driven
 * redirects, activity results and the app's custom scheme. Most tests build an Activity, trigger
 * one route and read the Intent Robolectric recorded as started. The forward helper runs the
 * forwarding screen on a link and returns what it opened, and the outside-link and URI tests share
 * it. AppServer starts once for the whole class, and the shop-link test inspects the requests it
 * recorded.
 */
package rennotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.google.gson.JsonObject;
import com.privinia.client.android.editor.pub.MyPubActivity;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.core.detail_brand.BrandDetailActivity;
import com.privinia.core.zzrouter.activity.ReforwardActivity;
import com.privinia.zzkit.base.RP;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.web.SaasHybridActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.core.user.login.LoginHelper;
import app.data.api.RedirectRouter;
import app.ui.router.ActivityResultHelper;
import rennotor.navigator.impl.NavigatorProvider;
import server.AppServer;

/** R1-R4: routes, redirects, results and the app scheme. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once in @BeforeClass, so every test shares one server and its request log.
        AppServer.startForApp();
    }

    /** R1: a forwarded Intent reaches the Activity its path names, with the query as extras. */
    @Test
    public void reforwardOpensTheRouteOfItsUri() {
        // The route comes from the URI's host plus path, editor/my_pub, and the query value
        // filter=draft arrives as a String extra.
        Intent started = forward(new Intent(Intent.ACTION_VIEW, Uri.parse("c91e34f789fb0175://editor/editor/my_pub?filter=draft")));
        assertEquals(MyPubActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("draft", started.getStringExtra("filter"));
    }

    /** Hands the link to the forwarding screen, which finishes; returns the Intent it started. */
    static Intent forward(Intent link) {
        // The controller closes as the try block ends, after the started Intent has been read.
        try (ActivityController<ReforwardActivity> controller = Robolectric.buildActivity(ReforwardActivity.class, link).setup()) {
            // Routing runs on the main looper, so it is idled before checking that the screen is
            // finishing.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(controller.get().isFinishing());
            return Shadows.shadowOf(controller.get()).getNextStartedActivity();
        }
    }

    @Test
    public void intentWithoutUriTakesThePathExtraAndKeepsAllExtras() {
        // With no data URI, the _PathTo extra names the route. Trace: path "/shequ/detail_tag" and
        // extra tag_id "7" are carried over, and _PathTo itself stays among the extras.
        Intent intent = new Intent().putExtra("_PathTo", "/shequ/detail_tag").putExtra("tag_id", "7");
        // The cast to NavigatorProvider reaches buildFromIntent, which getNavigator's declared
        // type does not offer.
        Postcard postcard = ((NavigatorProvider) RennoTor.getNavigator()).buildFromIntent(intent).postcard;
        assertEquals("/shequ/detail_tag", postcard.getPath());
        assertEquals("7", postcard.getExtras().getString("tag_id"));
        assertEquals("/shequ/detail_tag", postcard.getExtras().getString("_PathTo"));
    }

    /**
     * With no URI and no _PathTo extra there is no route, and buildFromIntent throws
     * IllegalArgumentException, which the annotation expects.
     */
    @Test(expected = IllegalArgumentException.class)
    public void intentWithoutUriOrPathHasNoRoute() {
        ((NavigatorProvider) RennoTor.getNavigator()).buildFromIntent(new Intent());
    }

    /** R2: a web link opens the hybrid page with the app's user agent. */
    @Test
    public void redirectOfAWebLinkOpensTheHybridPage() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            JsonObject redirect = new JsonObject();
            redirect.addProperty("link_type", "url");
            redirect.addProperty("link", "https://www.example/page");
            // MainActivity is the context that starts the hybrid page.
            RedirectRouter.withParams(new RouterParams()).routeFromData(redirect, controller.get());

            Intent started = Shadows.shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(SaasHybridActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("https://www.example/page", started.getStringExtra("url"));
            // Only the user agent's fixed prefix is checked, and the message shows the whole value
            // if the check fails.
            assertTrue(started.getStringExtra("ua"), started.getStringExtra("ua").startsWith("deals_saas_android_V1.0 rv:1 ("));
        }
    }

    /** R2: a redirect without a link type opens its link in the hybrid page. */
    @Test
    public void redirectWithoutALinkTypeOpensTheHybridPage() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            JsonObject redirect = new JsonObject();
            redirect.addProperty("link", "https://www.example/page");
            RedirectRouter.withParams(new RouterParams()).routeFromData(redirect, controller.get());

            Intent started = Shadows.shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(SaasHybridActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("https://www.example/page", started.getStringExtra("url"));
        }
    }

    /** R2: a shop link first asks the server for its ISV code and opens the link the server gives. */
    @Test
    public void redirectOfAShopLinkOpensTheServersLink() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            JsonObject redirect = new JsonObject();
            redirect.addProperty("link_type", "other");
            redirect.addProperty("sub_type", "jd");
            redirect.addProperty("link", "https://item.jd.example/1.html");
            RedirectRouter.withParams(new RouterParams()).routeFromData(redirect, controller.get());

            Intent started = null;
            // Polls up to 600 rounds of 50 ms, about 30 seconds, and stops as soon as an Intent
            // appears. Each round idles the main looper so the server's answer can start the page.
            for (int i = 0; i < 600 && started == null; i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                started = Shadows.shadowOf(controller.get()).getNextStartedActivity();
            }
            assertNotNull(started);
            assertEquals(SaasHybridActivity.class.getName(), started.getComponent().getClassName());
            // Shows that the ISV code was asked of the server at this path.
            assertTrue(AppServer.requests.stream().anyMatch(r -> r.path.equals("/v1/common_api/urls/isvcode_saas")));
            // The opened URL is the original link with an isv_code query added, and the code's
            // value itself is not checked.
            assertTrue(started.getStringExtra("url"), started.getStringExtra("url").startsWith("https://item.jd.example/1.html?isv_code="));
        }
    }

    /** R3: the result of a started Activity comes back to the request's listener with its tag. */
    @Test
    public void resultReachesTheRequestListener() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            List<String> results = new ArrayList<>();
            Intent pick = new Intent(Intent.ACTION_PICK);
            // The listener receives the tag, the result code and the result data, and it records
            // them as one string.
            new ActivityResultHelper(controller.get()).route(pick, (tag, code, data) -> results.add(tag + ":" + code + ":" + data.getStringExtra("picked")), "avatar");

            ShadowActivity shadow = Shadows.shadowOf(controller.get());
            Intent started = shadow.getNextStartedActivityForResult().intent;
            // Feeds a result back as if the started picker had returned. RESULT_OK is -1, which
            // gives "avatar:-1:a.jpg".
            shadow.receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("picked", "a.jpg"));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("avatar:-1:a.jpg"), results);
        }
    }

    /**
     * R1, R4: a link from another app reaches the forwarding screen, which opens the link's route,
     * named by its path or, in the app's host-only form, by its host.
     */
    @Test
    public void outsideLinkOpensItsScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("c91e34f789fb0175://base/base/home"));
        Activity app = Robolectric.setupActivity(Activity.class);
        // Resolving through the package manager shows that links of this scheme reach
        // ReforwardActivity.
        assertEquals(ReforwardActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals(MainActivity.class.getName(), forward(link).getComponent().getClassName());
        // This link uses the host-only form with no path, so detail_brand alone names the brand
        // detail route, and id=1933 arrives as a String extra.
        Intent brand = new Intent(Intent.ACTION_VIEW, Uri.parse("c91e34f789fb0175://detail_brand?id=1933"));
        assertEquals(ReforwardActivity.class.getName(), app.getPackageManager().resolveActivity(brand, 0).activityInfo.name);
        Intent started = forward(brand);
        assertEquals(BrandDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1933", started.getStringExtra("id"));
    }

    /** R4: an app-scheme link whose host names no route is lost: the router says so and opens nothing. */
    @Test
    public void linkOfUnknownHostIsLost() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The host "nowhere" matches no route, so the router only shows a toast and starts
        // nothing.
        LoginHelper.openUrl("c91e34f789fb0175://nowhere?id=1", activity);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("There's no route matched!"));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    /** R4: an app-scheme host maps to its route path. */
    @Test
    public void appSchemeHostMapsToItsRoute() {
        assertEquals(RP.FENTAREL_DETAIL_PATH, RP.getAppScheme(Uri.parse("c91e34f789fb0175://detail_fentarel?id=1")));
        assertEquals(RP.BAIKE_DETAIL_PATH, RP.getAppScheme(Uri.parse("c91e34f789fb0175://baike")));
        // An unknown host gives an empty string rather than null.
        assertEquals("", RP.getAppScheme(Uri.parse("c91e34f789fb0175://nowhere")));
        assertTrue(RP.isInApp("c91e34f789fb0175://detail_shequ?id=2"));
        // An empty string is not in-app, and neither is a bare host name without the scheme.
        assertFalse(RP.isInApp(""));
        assertFalse(RP.isInApp("detail_shequ"));
    }
}
