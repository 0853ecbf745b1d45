/*
 * Holds process-wide static state for the editor. PHOTO_DIR is computed once, at class load, from
 * AppContextHolder.context, so that context must be set before the class is first touched. The
 * other fields are mutable and shared by every screen.
 */
package app.base.config;

import com.privinia.zzkit.bean.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.data.core.AppContextHolder;

/**
 * Fixed places and values of the bask editor.
 */
public class DefaultConstants {
    /**
     * Where the editor keeps its copies of the picked photos and videos (app-private storage).
     */
    public static final String PHOTO_DIR = new File(AppContextHolder.context.getExternalFilesDir(null), "bask_photo").getPath();

    /**
     * The folder of the draft last prepared: its photos, under PHOTO_DIR by the draft's hash id.
     */
    public static File draftDir = new File(PHOTO_DIR);

    public static void prepareDraftDir(String hashId) {
        draftDir = new File(PHOTO_DIR, hashId);
        // mkdirs also creates a missing PHOTO_DIR along the way.
        draftDir.mkdirs();
    }
    /** The items of the folder that the album shows, for the image browser it opens. */
    public static final List<PhotoInfo> selectedPhotoCache = new ArrayList<>();
    /** Whether the user last chose to post pictures at their original size. */
    public static boolean isOrigin = false;
    /** The picture ratio that the post's first media edit chose ("" until then). */
    public static String DEFAULT_RATIO = "";
}
