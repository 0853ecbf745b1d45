/*
 * Sends file uploads, form posts and downloads through a Retrofit ApiService. The base URL, the
 * OkHttp client and the service are static, and they are shared by every request. init must run
 * before the first getApiService, because the service is built once from baseUrl and client and
 * then cached. Each FileRequest wraps a RequestBuilder: upload and download read its fields to
 * pick an endpoint and store the Retrofit call. The call is then enqueued with
 * JsonResponseCallback for parsed replies, or with FileDownloadCallback when the body must be
 * written to a file.
 */
package app.net.file;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import app.net.response.gson.IntegerDeserializer;
import app.net.response.gson.LongDeserializer;
import app.net.response.gson.SafeTypeAdapterFactory;

public class FileRequest {

    public static final String TAG = "\u17a1";
    public static OkHttpClient client;
    public static String baseUrl;
    /**
     * Registers the Integer and Long deserializers for both the boxed and the primitive types,
     * because Gson looks up adapters by exact type. This Gson is used only by createService; the
     * ApiService built in getApiService registers no converter.
     */
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new IntegerDeserializer())
            .registerTypeAdapter(int.class, new IntegerDeserializer())
            .registerTypeAdapter(Long.class, new LongDeserializer())
            .registerTypeAdapter(long.class, new LongDeserializer())
            .registerTypeAdapterFactory(new SafeTypeAdapterFactory())
            .create();
    /**
     * Built lazily by getApiService and then reused by every request.
     */
    public static ApiService apiService;
    /**
     * Set by upload or download to the call most recently created by this request.
     */
    public Call<ResponseBody> call;
    public final RequestBuilder builder;

    public FileRequest(RequestBuilder builder) {
        this.builder = builder;
    }

    public static RequestBuilder getBuilder(FileRequest request) {
        return request.builder;
    }

    public <T> void upload(final Class<T> clazz, final ResultCallback<T> callback) {
        ApiService apiService = getApiService();
        if (apiService == null) {
            return;
        }
        // This changes the shared static client, so the new timeout also applies to every later
        // request that does not set its own.
        setTimeout(builder.requestType);
        List<String> filePaths = builder.filePaths;
        if (filePaths != null && filePaths.size() > 0) {
            try {
                List<MultipartBody.Part> partsList = new ArrayList<>();
                for (String file : filePaths) {
                    // Empty paths are skipped. Each remaining file becomes a part under the form
                    // field name "file", with its own file name.
                    if (!TextUtils.isEmpty(file)) {
                        File f = new File(file);
                        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, f);
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", f.getName(), requestBody);
                        partsList.add(part);
                    }
                }
                Map<String, RequestBody> params = new HashMap<>();
                Map<String, String> formParams = builder.params;
                // Text fields for the multipart body come from params, not formParams, and each is
                // sent as text/plain.
                for (Map.Entry<String, String> map : formParams.entrySet()) {
                    String key = map.getKey();
                    String value = map.getValue();
                    RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), value);
                    params.put(key, requestBody);
                }
                call = apiService.uploadFiles(builder.headers, builder.url, params, partsList);
            } catch (Exception e) {
                // When this fails, call is not assigned, so on a fresh request the null check
                // below returns without calling back.
                Log.e(TAG, "file upload fail");
            }
        } else {
            // Without files, a non-empty formParams map is sent as a text body; otherwise the
            // params go to fetchForm.
            Map<String, String> mapContent = builder.formParams;
            if (mapContent != null && mapContent.size() != 0) {
                Map<String, String> headers = builder.headers;
                Map<String, String> formParams = builder.formParams;
                String content = "";
                try {
                    StringBuilder sb = new StringBuilder();
                    if (formParams != null && formParams.size() > 0) {
                        for (Map.Entry<String, String> entry : formParams.entrySet()) {
                            // Pairs are joined in HashMap order with a trailing '&', which the
                            // substring below removes. For example {a=1, b=2} becomes "a=1&b=2&"
                            // and then "a=1&b=2".
                            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                        }
                    }
                    content = sb.substring(0, sb.length() - 1);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                call = apiService.postBody(headers, RequestBody.create(MediaType.parse("text/plain"), content), builder.url);
            } else {
                RequestBuilder builder = this.builder;
                call = apiService.fetchForm(builder.headers, builder.url, builder.params);
            }
        }
        // A Retrofit call sends nothing until it is enqueued, so a null callback means no request
        // is made at all.
        if (call == null || callback == null) {
            return;
        }
        call.enqueue(new JsonResponseCallback(this, clazz, callback));
    }

    /**
     * Builds an independent service for any interface, using the shared client, scalar and Gson
     * converters and the RxJava2 call adapter. It does not touch the cached apiService, and it
     * sets no callback executor.
     */
    public static <T> T createService(Class<T> clazz, String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(client);
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder.build().create(clazz);
    }

    public <T> void download(final Class<T> clazz, final ResultCallback<T> callback) {
        ApiService apiService = getApiService();
        if (apiService == null) {
            return;
        }
        setTimeout(builder.requestType);
        // With no target file the reply is parsed as JSON. With a file, the deleteResource call is
        // streamed into it, and it is enqueued even when callback is null.
        if (builder.file == null) {
            call = apiService.fetchGet(builder.headers, builder.url, builder.params);
            if (call == null || callback == null) {
                return;
            }
            call.enqueue(new JsonResponseCallback(this, clazz, callback));
        } else {
            call = apiService.deleteResource(builder.headers, builder.url, builder.params);
            File file = builder.file;
            if (call == null) {
                return;
            }
            call.enqueue(new FileDownloadCallback(this, file, callback));
        }
    }

    /**
     * Copies the body into cacheFile in 4096-byte chunks until read returns -1, then flushes.
     * contentLength may be -1 when the length is unknown, but it is only logged. It returns true
     * after a full copy and false on any IOException.
     */
    public static boolean writeResponseToFile(ResponseBody body, File cacheFile) {
        try {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                byte[] fileReader = new byte[4096];
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                is = body.byteStream();
                fos = new FileOutputStream(cacheFile);
                while (true) {
                    int read = is.read(fileReader);
                    if (read == -1) {
                        fos.flush();
                        break;
                    }
                    fos.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * If init has not run, building fails on the null base URL or client, the exception is logged
     * and null is returned, so upload and download return without calling back.
     */
    public final ApiService getApiService() {
        if (apiService == null) {
            try {
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(baseUrl);
                builder.client(client);
                // Replies come back on the main thread, as Retrofit does on a device by itself.
                builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
                apiService = builder.build().create(ApiService.class);
            } catch (Exception e) {
                Log.e(TAG, "创建网络请求失败：" + e.getMessage());
            }
        }
        return apiService;
    }

    public static void init(String baseUrl, OkHttpClient client) {
        if (TextUtils.isEmpty(baseUrl)) {
            throw new NullPointerException("baseUrl == null");
        }
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        FileRequest.baseUrl = baseUrl;
        if (client == null) {
            throw new NullPointerException("OkHttpClient == null");
        }
        FileRequest.client = client;
    }

    /**
     * Writes the value as it is into the private int timeout fields of the shared OkHttpClient by
     * reflection, giving connect, read and write the same value. Zero or a negative value, or no
     * client, leaves the client unchanged. If one field lookup fails, the error is logged and the
     * fields after it are left unchanged.
     */
    public final void setTimeout(int timeout) {
        if (client == null || timeout <= 0) {
            return;
        }
        try {
            Class<? extends OkHttpClient> client = FileRequest.client.getClass();

            Field connectTimeout = client.getDeclaredField("connectTimeout");
            connectTimeout.setAccessible(true);
            connectTimeout.setInt(FileRequest.client, timeout);

            Field readTimeout = client.getDeclaredField("readTimeout");
            readTimeout.setAccessible(true);
            readTimeout.setInt(FileRequest.client, timeout);

            Field writeTimeout = client.getDeclaredField("writeTimeout");
            writeTimeout.setAccessible(true);
            writeTimeout.setInt(FileRequest.client, timeout);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "修改超时时间失败：" + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "修改超时时间失败：" + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "修改超时时间失败：" + e.getMessage());
        }
    }

    /**
     * A mutable holder for one request. Its maps and list are created empty in the constructor, so
     * upload and download can iterate them without null checks.
     */
    public static final class RequestBuilder {

        public final Map<String, String> params;
        public final List<String> filePaths;
        public final Map<String, String> headers;
        public final Map<String, String> formParams;
        // 超时时间，0：使用系统默认的，其它：自定义超时时间
        public int requestType;
        public String TAG = FileRequest.TAG;
        public String url;
        public File file;

        public RequestBuilder() {
            params = new HashMap<>();
            filePaths = new ArrayList<>();
            headers = new HashMap<>();
            formParams = new HashMap<>();
        }

        /**
         * Replaces the current params with a copy of the given map and turns null values into "".
         * Replacing the value of an existing key does not change the key set, so the loop can run
         * while iterating. A null argument leaves the params unchanged.
         */
        public RequestBuilder setParams(Map<String, String> params) {
            if (params != null) {
                this.params.clear();
                this.params.putAll(params);
                Map<String, String> param = this.params;
                for (String key : param.keySet()) {
                    if (param.get(key) == null) {
                        param.put(key, "");
                    }
                }
            }
            return this;
        }

        public FileRequest build() {
            return new FileRequest(this);
        }

    }

}
