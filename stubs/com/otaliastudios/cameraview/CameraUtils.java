// Stand-in for CameraView's CameraUtils (see CameraView.java): writes bytes to a file off the main
// thread and reports the file (null on failure) on the main thread.
package com.otaliastudios.cameraview;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraUtils {
    public static void writeToFile(byte[] data, File file, FileCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File written = file;
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                written = null;
            }
            File result = written;
            handler.post(() -> callback.onFileReady(result));
        }).start();
    }
}
