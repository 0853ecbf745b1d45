/*
 * Retrofit callback for a download: it checks the HTTP result, then passes the body through an
 * RxJava chain that runs WriteResultMapper on the io scheduler and DownloadObserver on the Android
 * main thread. Errors before that chain reach the ResultCallback with code -11112.
 */
package app.net.file;

import android.util.Log;

import java.io.File;

import okhttp3.ResponseBody;

import io.reactivex.Observable;

import retrofit2.Response;

public class FileDownloadCallback implements retrofit2.Callback<ResponseBody> {

    public final File cacheFile;
    public final ResultCallback callback;

    public FileDownloadCallback(FileRequest client, File file, ResultCallback callback) {
        this.cacheFile = file;
        this.callback = callback;
    }

    @Override
    public void onResponse(retrofit2.Call<ResponseBody> call, final Response<ResponseBody> response) {
        try {
            if (!response.isSuccessful()) {
                callback.onFailure(-11112, response.raw().message());
                Log.d(FileRequest.TAG, response.raw().message());
                return;
            }
            try {
                ResponseBody body = response.body();
                if (body == null) {
                    callback.onFailure(-11112, "下载的文件为空");
                    return;
                }
                // Both stages receive this instance; the first observeOn moves the mapping off the
                // calling thread, and the second returns delivery to the main thread.
                Observable.just(body).observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(new WriteResultMapper(this))
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DownloadObserver(this));
            } catch (Exception e) {
                callback.onFailure(-11112, e.getMessage());
                Log.d(FileRequest.TAG, "错误信息===" + e.getMessage());
            }
        } catch (Exception e) {
            // Exceptions thrown by the ResultCallback itself land here and are only logged.
            Log.d(FileRequest.TAG, "错误信息===" + e.getMessage());
        }
    }

    @Override
    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {
        try {
            // Forwarded without a cancellation check, so a cancelled call is reported too.
            callback.onFailure(-11112, throwable.getMessage());
            Log.d(FileRequest.TAG, "错误信息===" + throwable.getMessage());
        } catch (Exception e) {
            Log.d(FileRequest.TAG, "错误信息===" + e.getMessage());
        }
    }
}
