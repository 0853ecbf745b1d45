/*
 * Fetches one image URL as a Bitmap by blocking on Glide's future inside run, then posts either
 * the bitmap or the failure to the main looper.
 */
package com.app.kit.task;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

import app.core.util.tools.FileUtils;
import app.data.core.AppContextHolder;

/**
 * Loads an image as a bitmap (through Glide) on the thread that runs it and hands it to the
 * callback on the main thread.
 */
public class ImageDownloadTask implements Runnable {
    private final FileUtils.SaveCallback callback;
    private final String url;

    public ImageDownloadTask(FileUtils.SaveCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            // get blocks until Glide finishes, and Glide rejects such a call on the main thread,
            // so run has to be executed on a background thread.
            Bitmap bitmap = Glide.with(AppContextHolder.context).asBitmap().load(url).submit().get();
            main.post(() -> callback.onBitmapReady(bitmap));
        } catch (Exception e) {
            main.post(() -> callback.onError(e));
        }
    }
}
