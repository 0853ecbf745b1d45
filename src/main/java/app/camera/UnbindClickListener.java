/*
 * Meant to run off the main thread, for example on BackgroundExecutor.
 */
package app.camera;

import android.os.Handler;

import java.io.File;

/** Writes a picture's bytes to its file off the main thread, then hands the file (null on failure) to the callback through the handler. */
public class UnbindClickListener implements Runnable {
    public final byte[] data;
    public final File file;
    public final Handler handler;
    public final FileSaveCallback callback;

    public UnbindClickListener(byte[] data, File file, Handler handler, FileSaveCallback callback) {
        this.data = data;
        this.file = file;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The file is written on the calling thread. Only the finished result, a file or null, is
        // posted to the handler's thread, so the callback never runs on the writing thread.
        handler.post(new PictureSaveTask(this, CameraFileUtils.writeBytesToFile(data, file)));
    }
}
