// Stand-in for CameraView's CameraUtils (see CameraView.java): writes bytes to a file off the main
// thread and reports the file (null on failure) on the calling thread, through the app's copy of
// the library's code (app/camera/CameraFileUtils).
package com.otaliastudios.cameraview;

import java.io.File;

import app.camera.CameraFileUtils;
import app.camera.FileSaveCallback;

public class CameraUtils {
    public static void writeToFile(byte[] data, File file, FileSaveCallback callback) {
        CameraFileUtils.writeBytesAsync(data, file, callback);
    }
}
