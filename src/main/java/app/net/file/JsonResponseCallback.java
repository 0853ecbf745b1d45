/*
 * Retrofit callback that turns a raw ResponseBody into the caller's requested type and reports it
 * through ResultCallback. A non-2xx response passes on its HTTP status code. A successful body is
 * read fully as text, then returned as null, as the raw string or as a Gson-parsed object,
 * depending on responseType. Any error while doing so is reported with code 3840.
 */
package app.net.file;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class JsonResponseCallback implements retrofit2.Callback<ResponseBody> {
    public final Class responseType;
    public final ResultCallback callback;
    public final FileRequest client;

    public JsonResponseCallback(FileRequest client, Class responseType, ResultCallback callback) {
        this.client = client;
        this.responseType = responseType;
        this.callback = callback;
    }

    @Override
    public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (!response.isSuccessful()) {
                // For example, a 404 reply reports code 404 with the status message.
                callback.onFailure(response.raw().code(), response.raw().message());
                Log.d(FileRequest.TAG, FileRequest.getBuilder(client).TAG + " return:\n" + response.raw().message());
                return;
            }
            try {
                ResponseBody body = response.body();
                if (body == null) {
                    callback.onFailure(-11112, "返回数据为空");
                    return;
                }
                // Reads the whole body into memory and decodes it with the platform default
                // charset.
                String responseStr = new String(body.bytes());
                // Matched by simple name only: responseType String.class gives "String", so the
                // raw text is returned unparsed, and any class with that simple name from another
                // package would take the same branch.
                if (TextUtils.equals(responseType.getSimpleName(), Void.class.getSimpleName())) {
                    callback.onSuccess(null);
                } else if (TextUtils.equals(responseType.getSimpleName(), String.class.getSimpleName())) {
                    callback.onSuccess(responseStr);
                } else {
                    Object responseObject = FileRequest.gson.fromJson(responseStr, responseType);
                    callback.onSuccess(responseObject);
                }
                body.close();
            } catch (UnsupportedEncodingException e) {
                String errorMessage = "解析失败:UnsupportedEncodingException:" + e.getMessage();
                callback.onFailure(3840, errorMessage);
                Log.e(FileRequest.TAG, FileRequest.getBuilder(client).TAG + " return:\n" + errorMessage);
            } catch (JsonSyntaxException e) {
                String errorMessage = "解析失败:JsonSyntaxException:" + e.getMessage();
                callback.onFailure(3840, errorMessage);
                Log.e(FileRequest.TAG, FileRequest.getBuilder(client).TAG + " return:\n" + errorMessage);
            } catch (Exception e) {
                // Also catches exceptions thrown by callback.onSuccess, so a failing success
                // handler is reported as a failure with code 3840.
                String errorMessage = "Request错误未定义:" + e.getMessage();
                callback.onFailure(3840, errorMessage);
                Log.e(FileRequest.TAG, FileRequest.getBuilder(client).TAG + " return:\n" + e.getMessage());
            }
        } catch (Exception e) {
            Log.e(FileRequest.TAG, FileRequest.getBuilder(client).TAG + " return:\n" + e.getMessage());
        }
    }

    @Override
    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {
        try {
            // Cancelled calls produce no callback at all, so cancelling a request silences both
            // success and failure.
            if (!call.isCanceled()) {
                callback.onFailure(-11112, throwable.getMessage());
                Log.d(FileRequest.TAG, FileRequest.getBuilder(client).TAG + " return:\n" + throwable.getMessage());
            }
        } catch (Exception e) {
            Log.e(FileRequest.TAG, FileRequest.getBuilder(client).TAG + " return:\n" + e.getMessage());
        }
    }
}
