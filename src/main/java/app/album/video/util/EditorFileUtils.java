/*
 * Builds and creates the editor's working directory, choosing app-specific storage on newer
 * Android, and deletes files or directory trees depth-first.
 */
package app.album.video.util;

import android.content.ContextWrapper;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.Executors;

import app.data.core.AppContextHolder;

import app.util.view.helper.DialogFactory;

public class EditorFileUtils {
    static {
        Executors.newFixedThreadPool(3);
    }

    public static String getEditDir() {

        // Without mounted external storage no directory is created and callers get an empty
        // string.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String dir = Environment.getExternalStorageDirectory() + "/VideoStudio/edit/";
            // From Android Q the path moves into the app's own cache directory instead of the
            // shared external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                StringBuilder builder = new StringBuilder();
                ContextWrapper wrapper = AppContextHolder.context;

                File cacheDir;
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    cacheDir = wrapper.getExternalCacheDir();
                } else {
                    cacheDir = wrapper.getCacheDir();
                }

                // If no cache directory is available the path is built from an empty prefix,
                // leaving only the relative suffix.
                dir = DialogFactory.appendPath(builder, cacheDir != null ? cacheDir.getPath() : "", "/VideoStudio/edit/");
            }
            File file = new File(dir);
            // mkdirs creates any missing parents; its result is ignored, so the returned path may
            // still not exist.
            if (!file.exists()) {
                file.mkdirs();
            }
            return dir;
        } else {
            return "";
        }
    }

    /**
     * Throws on null, returns true for a missing path, otherwise returns only whether the top file
     * or directory itself was deleted.
     */
    public static boolean deleteRecursively(File file) {
        boolean ret = false;
        if (file == null) {
            throw new NullPointerException("file is null");
        }

        if (!file.exists()) {
            return true;
        }

        if (file.isFile()) {
            ret = file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles gives null when the directory cannot be read, which is reported as success
            // without deleting it.
            if (files == null) {
                return true;
            }
            // Child deletion results are ignored; a failed child leaves the directory non-empty,
            // so the final delete then returns false.
            for (File temp : files) {
                if (temp.isFile()) {
                    temp.delete();
                } else if (temp.isDirectory()) {
                    String path = temp.getAbsolutePath();
                    if (!TextUtils.isEmpty(path)) {
                        File dir = new File(path);
                        deleteRecursively(dir);
                    }
                }
            }
            // The directory is removed last because a directory must be empty before delete
            // succeeds.
            ret = file.delete();
        }
        return ret;
    }
}
