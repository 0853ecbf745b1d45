/*
 * Runs on its own thread. It always reads images, and reads videos unless the fragment's mediaType
 * is 2, merging both into one list sorted by modification time. Each item then goes to "全部" and to
 * the folder named after its parent directory. The list is posted to the fragment's handler, which
 * applies it on the main thread.
 */
package app.album.video;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.privinia.zzkit.bean.PhotoFolderInfo;
import com.privinia.zzkit.bean.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's photos and videos from the media store, newest first, into folders: "全部"
 * (everything) first, then one folder per directory. The result goes to the fragment's handler.
 */
public class MediaRescanTask extends Thread {
    public final AlbumPhotoFragment fragment;

    public MediaRescanTask(AlbumPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Each entry is a PhotoInfo paired with its Long DATE_MODIFIED value; the date is kept
        // only for the sort.
        List<Object[]> items = new ArrayList<>();
        ContentResolver resolver = fragment.context.getContentResolver();
        query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, items);
        if (fragment.mediaType != 2) {
            query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, items);
        }
        // Sorts newest first by comparing b before a, so dates 100 and 200 come out as 200, 100.
        items.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        PhotoFolderInfo all = new PhotoFolderInfo("全部");
        // LinkedHashMap keeps folders in the order their first, newest item was met. Keys are
        // directory names only, so two directories with the same name share one folder.
        Map<String, PhotoFolderInfo> folders = new LinkedHashMap<>();
        for (Object[] item : items) {
            PhotoInfo photo = (PhotoInfo) item[0];
            add(all, photo);
            File parent = new File(photo.getPhotoPath()).getParentFile();
            String name = parent == null ? "" : parent.getName();
            if (!folders.containsKey(name)) {
                folders.put(name, new PhotoFolderInfo(name));
            }
            add(folders.get(name), photo);
        }
        List<PhotoFolderInfo> result = new ArrayList<>();
        result.add(all);
        result.addAll(folders.values());
        // Message what 0 carries the list; the handler casts obj back to List<PhotoFolderInfo>.
        fragment.handler.obtainMessage(0, result).sendToTarget();
    }

    static void add(PhotoFolderInfo folder, PhotoInfo photo) {
        // The first item added becomes the cover, which after the sort is the folder's newest.
        if (folder.coverPhoto == null) {
            folder.coverPhoto = photo;
        }
        folder.photoList.add(photo);
    }

    static void query(ContentResolver resolver, Uri uri, boolean video, List<Object[]> items) {
        // Videos also read DURATION as column 4; indexes 0 to 3 mean the same for both kinds.
        String[] columns = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};
        // try-with-resources closes the cursor; a null cursor yields no items.
        try (Cursor cursor = resolver.query(uri, columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                PhotoInfo photo = new PhotoInfo(cursor.getString(0));
                photo.setWidth(cursor.getInt(2));
                photo.setHeight(cursor.getInt(3));
                if (video) {
                    photo.video = true;
                    photo.setDuration(cursor.getLong(4));
                    // Videos outside 3 s .. 61 s cannot be picked: they show covered.
                    photo.setCover(photo.getDuration() < 3000 || photo.getDuration() > 60999);
                }
                items.add(new Object[]{photo, cursor.getLong(1)});
            }
        }
    }
}
