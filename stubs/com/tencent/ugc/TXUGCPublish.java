// Stand-in for the Tencent VOD short-video upload (TXUGCPublish), which is not served: it posts the
// video and its cover, with the signature, as multipart form data to https://vod.example/upload_ugc
// (fields "signature", "video", "cover"; the app.server setting points it at the stand-in server)
// and reports the bytes sent and the server's answer {"code", "message", "data": {"fileId",
// "video": {"url"}, "cover": {"url"}}} on the main thread, as the SDK does.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.interceptor.HeaderInterceptor;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class TXUGCPublish {
    public static final String UPLOAD_URL = "https://vod.example/upload_ugc";
    private final Handler main = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    /**
     * Context and the second argument are ignored in this stub, and the upload always goes to
     * UPLOAD_URL; the real class keeps them for its upload.
     */
    public TXUGCPublish(Context context, String appId) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        File video = new File(param.videoPath);
        if (!video.isFile()) {
            return -1;
        }
        new Thread(() -> {
            TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
            try {
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("signature", param.signature == null ? "" : param.signature)
                        .addFormDataPart("video", video.getName(), new CountingBody(video, video.length()));
                File cover = param.coverPath == null ? null : new File(param.coverPath);
                if (cover != null && cover.isFile()) {
                    body.addFormDataPart("cover", cover.getName(), RequestBody.create(MediaType.get("image/jpeg"), cover));
                }
                Request request = new Request.Builder().url(UPLOAD_URL).post(body.build()).build();
                OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build();
                try (Response response = client.newCall(request).execute()) {
                    JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    result.retCode = reply.get("code").getAsInt();
                    result.descMsg = reply.has("message") ? reply.get("message").getAsString() : "";
                    if (result.retCode == 0) {
                        JsonObject data = reply.getAsJsonObject("data");
                        result.videoId = data.get("fileId").getAsString();
                        result.videoURL = data.getAsJsonObject("video").get("url").getAsString();
                        if (data.has("cover")) {
                            result.coverURL = data.getAsJsonObject("cover").get("url").getAsString();
                        }
                    }
                }
            } catch (Exception e) {
                result.retCode = 1001;
                result.descMsg = String.valueOf(e.getMessage());
            }
            main.post(() -> {
                if (listener != null) {
                    listener.onPublishComplete(result);
                }
            });
        }).start();
        return 0;
    }

    /** The video's bytes, reported to the listener as they are written. */
    private class CountingBody extends RequestBody {
        private final File file;
        private final long total;

        CountingBody(File file, long total) {
            this.file = file;
            this.total = total;
        }

        @Override
        public MediaType contentType() {
            return MediaType.get("video/mp4");
        }

        @Override
        public long contentLength() {
            return total;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            byte[] buffer = new byte[64 * 1024];
            long sent = 0;
            try (InputStream in = new FileInputStream(file)) {
                for (int read; (read = in.read(buffer)) != -1; ) {
                    sink.write(buffer, 0, read);
                    sent += read;
                    long done = sent;
                    main.post(() -> {
                        if (listener != null) {
                            listener.onPublishProgress(done, total);
                        }
                    });
                }
            }
        }
    }
}
