/*
 * Static file helpers built on the application context kept in AppContextHolder: external and
 * cache directories, recursive deletion, FileProvider uris, and writing a download through
 * FileRequest. SaveCallback is the three-outcome result interface of an image fetch.
 */
package app.core.util.tools;

import java.io.File;
import java.io.IOException;

import app.data.core.AppContextHolder;
import app.net.file.FileRequest;
import okhttp3.ResponseBody;

/**
 * File helpers: the app's external directories, deleting and saving downloads.
 */
public class FileUtils {

    /**
     * The app's external files directory of the given type (e.g. Environment.DIRECTORY_PICTURES).
     */
    public static File getExternalStorageDir(String type) {
        // getExternalFilesDir can return null when shared storage is not available.
        return AppContextHolder.context.getExternalFilesDir(type);
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deleteFile(File file) throws IOException {
        // listFiles returns null for a plain file or an unreadable directory, so a plain file goes
        // straight to deletion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are deleted first because a directory can only be removed once it is
                // empty. The first failure throws and stops the walk, leaving the remaining
                // entries in place.
                deleteFile(child);
            }
        }
        // A path that no longer exists is not an error, so deleting the same file twice does not
        // throw.
        if (file.exists() && !file.delete()) {
            throw new IOException("can't delete " + file);
        }
    }

    /**
     * The app's cache directory.
     */
    public static File getCacheDir() {
        return AppContextHolder.context.getCacheDir();
    }

    /**
     * A content uri for the file that other apps (camera, crop) may be granted, served by the
     * app's FileProvider ("<package>.fileprovider").
     */
    public static android.net.Uri getUriForFile(android.content.Context context, File file) {
        // The authority must match a provider declared in the manifest, and the file must lie
        // under a path that provider shares; otherwise getUriForFile throws
        // IllegalArgumentException.
        return androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Writes a downloaded body to the file; false if that failed.
     */
    public static boolean writeResponseToFile(ResponseBody body, File file) {
        return FileRequest.writeResponseToFile(body, file);
    }

    /**
     * Receives an image fetched for saving or scanning (see com.app.kit.task.ImageDownloadTask).
     */
    public interface SaveCallback {
        void onBitmapReady(android.graphics.Bitmap bitmap);

        void onCancel();

        void onError(Exception e);
    }
}
