package app.net.file;

import android.util.Log;

import java.io.File;

import u13e1.uc8f;

import u3464.u3794.u3464_2;

import u3660.u1b2c;

public class FileDownloadCallback implements u3660.u384e_2<uc8f> {

    public final File cacheFile;
    public final ResultCallback callback;

    /**
     * The client argument is not kept; only the target file and the callback are stored.
     */
    public FileDownloadCallback(FileRequest client, File file, ResultCallback callback) {
        this.cacheFile = file;
        this.callback = callback;
    }

    @Override
    public void 㩘(u3660.u3794_2<uc8f> call, final u1b2c<uc8f> response) {
        try {
            // A non-success response is reported with the fixed code -11112 and the response's
            // message text, and nothing is written.
            if (!response.㩘()) {
                callback.onFailure(-11112, response.㩘.㡎);
                Log.d(FileRequest.TAG, response.㩘.㡎);
                return;
            }
            try {
                uc8f body = response.㞔;
                if (body == null) {
                    callback.onFailure(-11112, "下载的文件为空");
                    return;
                }
                // The body is handed to a reactive chain: WriteResultMapper does the write on one
                // scheduler, and DownloadObserver receives the result on another.
                u3464_2.㩘(body).㩘(u3464.u3794.u17a1.u3794_2.㞔()).㩘(new WriteResultMapper(this))
                        .㩘(u3464.u3794.u3a58.u3a58.u3794_2.㩘()).㩘(new DownloadObserver(this));
            } catch (Exception e) {
                callback.onFailure(-11112, e.getMessage());
                Log.d(FileRequest.TAG, "错误信息===" + e.getMessage());
            }
        } catch (Exception e) {
            // Any exception thrown from inside the callback itself is only logged, so one callback
            // failure cannot reach the caller's thread.
            Log.d(FileRequest.TAG, "错误信息===" + e.getMessage());
        }
    }

    @Override
    public void 㩘(u3660.u3794_2<uc8f> call, Throwable throwable) {
        try {
            // Transport failures also use -11112, so the caller cannot tell them from HTTP errors
            // by code alone.
            callback.onFailure(-11112, throwable.getMessage());
            Log.d(FileRequest.TAG, "错误信息===" + throwable.getMessage());
        } catch (Exception e) {
            Log.d(FileRequest.TAG, "错误信息===" + e.getMessage());
        }
    }
}
