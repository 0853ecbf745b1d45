/*
 * Robolectric test against the local AppServer, which is started once for the class. The first
 * test runs a form POST and checks the parsed reply and the recorded request. It then downloads a
 * file and checks its bytes, and finally sees a reply end a saved session. The second test drives
 * LogoutCallback and SimpleLogoutCallback directly to show which replies end the session and which
 * are passed on. Both tests rely on await to pump the main looper while background work completes.
 */
package app.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.privinia.saas.login.data.SessionBean;
import com.privinia.zzkit.bean.BaseBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.core.user.login.LoginHelper;
import app.data.core.AppContextHolder;
import app.net.file.FileRequest;
import app.net.file.ResultCallback;
import io.reactivex.subjects.PublishSubject;
import server.AppServer;

/** X1: the form-POST client, the download and the server's forced logout. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @BeforeClass
    public static void server() throws Exception {
        AppServer.startForApp();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        // await checks once, then waits up to 600 rounds of 50 ms each, which is the 30 s named in
        // the failure message. Idling the main looper each round lets callbacks queued on the main
        // thread run while the test thread waits.
        for (int i = 0; i < 600 && !met; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            met = done.getAsBoolean();
        }
        org.junit.Assert.assertTrue("condition not met within 30 s", met);
    }

    @Test
    public void postParsesTheReplyDownloadWritesTheFileAndLogoutFlagEndsTheSession() throws Exception {
        List<JsonObject> replies = new ArrayList<>();
        ApiClient.getInstance().requestPost("https://app-api.example/urls",
                Map.of("url", "https://post.example/p/6028190"), JsonObject.class).subscribe(replies::add);
        await(() -> !replies.isEmpty());
        // The reply is a JsonObject, so the value is read through data.scheme_url.
        assertEquals("c91e34f789fb0175://detail_shequ?id=6028190", replies.get(0).getAsJsonObject("data").get("scheme_url").getAsString());
        // The last recorded request is the POST just made, since nothing else runs in between.
        AppServer.Request sent = AppServer.requests.get(AppServer.requests.size() - 1);
        assertEquals("app-api.example", sent.host);
        assertEquals("1.1.30", sent.param("v"));
        // Only the sign's length of 32 characters is checked, not its value.
        assertEquals(32, sent.param("sign").length());

        File out = new File(AppContextHolder.context.getCacheDir(), "welcome.txt");
        FileRequest.RequestBuilder builder = new FileRequest.RequestBuilder();
        builder.url = "https://res.cdn.example/files/welcome.txt";
        builder.file = out;
        List<Object> got = new ArrayList<>();
        builder.build().download(File.class, new ResultCallback<File>() {
            public void onSuccess(File file) { got.add(file); }
            public void onFailure(int code, String message) { got.add(code); }
        });
        await(() -> !got.isEmpty());
        // Exactly the target file must arrive; a failure would add its code instead and break the
        // equality.
        assertEquals(List.of(out), got);
        // The body is read back as UTF-8 to check the written bytes, including the final newline.
        assertEquals("欢迎使用社区。\n", new String(Files.readAllBytes(out.toPath()), "UTF-8"));

        SessionBean session = new SessionBean();
        session.sess = "ended-by-server";
        LoginHelper.saveSession(null, session);
        // Confirms that the saved session counts as logged in before the request is sent.
        assertTrue(LoginHelper.isLoggedIn());
        ApiClient.getInstance().requestPost("https://app-api.example/urls", Map.of("url", "x"), BaseBean.class).subscribe();
        // Nothing in the test clears the session itself, so its end can only come from handling
        // the reply.
        await(() -> !LoginHelper.isLoggedIn());
        assertFalse(LoginHelper.isLoggedIn());
    }

    /** Any reply type is checked for the logout flag; a reply that is no BaseBean is still delivered. */
    @Test
    public void logoutFlagIsReadFromEveryReply() {
        SessionBean session = new SessionBean();
        session.sess = "s1";
        // The test starts from a saved session so that the flag's effect is visible.
        LoginHelper.saveSession(null, session);
        PublishSubject<Object> subject = PublishSubject.create();
        List<Object> delivered = new ArrayList<>();
        subject.subscribe(delivered::add);
        LogoutCallback callback = new LogoutCallback(ApiClient.getInstance(), subject);

        BaseBean fine = new BaseBean();
        // A BaseBean without the flag leaves the session in place.
        callback.onSuccess(fine);
        assertTrue(LoginHelper.isLoggedIn());
        JsonObject flagged = new JsonObject();
        flagged.addProperty("logout", 1);
        // A plain JsonObject with logout set to 1 also ends the session, so the flag is read from
        // any reply type.
        callback.onSuccess(flagged);
        assertFalse(LoginHelper.isLoggedIn());
        // Both replies reach the subscriber in order, including the flagged one.
        assertEquals(List.of(fine, flagged), delivered);

        // The previous step logged out, so the session is saved again.
        LoginHelper.saveSession(null, session);
        BaseBean ended = new BaseBean();
        ended.logout = 1;
        new SimpleLogoutCallback(ApiClient.getInstance(), subject).onSuccess(ended);
        assertFalse(LoginHelper.isLoggedIn());
        // Still two: SimpleLogoutCallback ends the session but passes nothing on to the subject.
        assertEquals(2, delivered.size());
    }
}
