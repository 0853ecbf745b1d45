package com.privinia.client.android.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static com.privinia.client.bjxq.main.MainActivityTest.await;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privinia.saas.login.data.SessionBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.interceptor.HeaderInterceptor;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import app.core.user.login.LoginHelper;
import app.data.api.ApiClient;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.AppServer;

/** E4: publishing a bask post, and the server rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class BaskPublishTest {

    @BeforeClass
    public static void server() throws Exception {
        AppServer.startForApp();
    }

    static void login(String user) {
        SessionBean session = new SessionBean();
        session.sess = AppServer.openSession(user);
        LoginHelper.saveSession(null, session);
    }

    static JsonObject post(String path, Map<String, String> params) {
        List<JsonObject> replies = new ArrayList<>();
        ApiClient.getInstance().requestPost("https://api.example" + path, params, JsonObject.class).subscribe(replies::add);
        await(() -> !replies.isEmpty());
        return replies.get(0);
    }

    /** A picture uploaded as base64 for one's own post is served back byte for byte; others are refused. */
    @Test
    public void uploadedPictureIsServedAsDecoded() throws Exception {
        login("10001");
        String articleId = post("/v1/cms/shequ/create_shaiwu", Map.of("topic_id", "")).getAsJsonObject("data").get("article_id").getAsString();
        byte[] png = AppServer.png(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB));
        JsonArray images = new JsonArray();
        images.add("data:image/jpg;base64," + Base64.getEncoder().encodeToString(png));
        JsonObject row = post("/v1/cms/shequ/upload_images_shaiwu", Map.of("article_id", articleId, "image", images.toString()))
                .getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("30", row.get("width").getAsString());

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build();
        try (Response served = client.newCall(new Request.Builder().url(row.get("pic").getAsString()).build()).execute()) {
            assertArrayEquals(png, served.body().bytes());
        }

        JsonArray text = new JsonArray();
        text.add("data:image/jpg;base64," + Base64.getEncoder().encodeToString("not a picture".getBytes()));
        assertNotEquals(0, post("/v1/cms/shequ/upload_images_shaiwu", Map.of("article_id", articleId, "image", text.toString())).get("error_code").getAsInt());
        login("10002");
        assertNotEquals(0, post("/v1/cms/shequ/upload_images_shaiwu", Map.of("article_id", articleId, "image", images.toString())).get("error_code").getAsInt());
    }
}
