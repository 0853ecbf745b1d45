package netcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.app.interceptor.CommonParams;
import com.app.interceptor.HeaderInterceptor;
import com.app.interceptor.SignInterceptor;
import com.google.gson.JsonObject;
import com.privinia.saas.login.data.SessionBean;
import com.privinia.zzkit.bean.BaseBean;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.core.user.login.LoginHelper;
import app.data.api.ApiClient;
import app.data.core.AppContextHolder;
import app.net.file.FileRequest;
import app.net.file.ResultCallback;
import okhttp3.OkHttpClient;
import server.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextHolder.class)
public class NetRoundTripCheck {
    @Test
    public void roundTrip() throws Exception {
        String url = AppServer.startForApp();
        FileRequest.init("https://api.example/", app.net.retrofit.ApiClient.createHttpClient());
        Map<String, String> params = new HashMap<>();
        params.put("url", "https://post.example/p/6028190");
        JsonObject reply = ApiClient.getInstance().requestPost("https://app-api.example/urls", params, JsonObject.class)
                .timeout(10, TimeUnit.SECONDS).blockingFirst();
        System.out.println("REPLY " + reply);
        assertEquals("c91e34f789fb0175://detail_shequ?id=6028190", reply.getAsJsonObject("data").get("scheme_url").getAsString());
        System.out.println("REQS " + AppServer.requests);

        // forced logout
        SessionBean bean = new SessionBean();
        bean.sess = "bogus";
        bean.privinia_id = "1";
        LoginHelper.saveSession(null, bean);
        assertTrue(LoginHelper.isLoggedIn());
        ApiClient.getInstance().requestPost("https://app-api.example/urls", params, BaseBean.class).subscribe();
        for (int i = 0; i < 50 && LoginHelper.isLoggedIn(); i++) Thread.sleep(100);
        assertFalse(LoginHelper.isLoggedIn());

        // download
        File out = new File(AppContextHolder.context.getCacheDir(), "w.txt");
        FileRequest.RequestBuilder b = new FileRequest.RequestBuilder();
        b.url = "https://res.cdn.example/files/welcome.txt";
        b.file = out;
        final Object[] got = new Object[1];
        b.build().download(File.class, new ResultCallback<File>() {
            public void onSuccess(File f) { got[0] = f; }
            public void onFailure(int code, String e) { got[0] = code + e; }
        });
        for (int i = 0; i < 50 && got[0] == null; i++) { Thread.sleep(100); Shadows.shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("DL " + got[0]);
        assertEquals(out, got[0]);
        System.out.println("CONTENT " + new String(Files.readAllBytes(out.toPath()), "UTF-8"));
    }
}
