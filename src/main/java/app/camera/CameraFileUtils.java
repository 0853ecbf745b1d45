/*
 * Static camera and file helpers that share one EventBus logger. One checks whether any camera
 * faces a given direction, one writes bytes to a file synchronously after removing any existing
 * file, and one hands the same write to a background executor together with a callback.
 */
package app.camera;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.camera.controls.Facing;
import app.camera.engine.mapper.ControlMapper;
import app.camera.internal.BackgroundExecutor;

public class CameraFileUtils {
    public static final String logTag = "\u17a1";
    public static final EventBus logger = new EventBus(logTag);

    public static  boolean hasFacingCamera(@NonNull Facing facing) {
        int internal = ControlMapper.get().map(facing);
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Scans every camera index, reusing one CameraInfo, and stops at the first camera whose
        // facing equals the mapped value; with no cameras the method returns false.
        for (int i = 0, count = Camera.getNumberOfCameras(); i < count; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == internal) return true;
        }
        return false;
    }

    @SuppressLint("NewApi")
    @Nullable
    public static File writeBytesToFile(@NonNull byte[] data, @NonNull File file) {
        // An existing file is deleted first; if that deletion fails, nothing is written and null
        // is returned.
        if (file.exists() && !file.delete()) {
            return null;
        }
        try (BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file))) {
            stream.write(data);
            stream.flush();
            return file;
        } catch (IOException e) {
            logger.log(3,"writeToFile:",
                    "could not write file.", e);
            return null;
        }
    }

    public static void writeBytesAsync(@NonNull byte[] data, @NonNull File file,
                                       @NonNull FileSaveCallback callback) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one.
        Handler handler = new Handler();
        BackgroundExecutor.execute(new UnbindClickListener(data,file,handler,callback));
    }
}
