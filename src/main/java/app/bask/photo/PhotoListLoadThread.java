/*
 * Fills an ImageBrowserActivity's photo list off the main thread, then signals the activity's
 * handler. Each image path becomes a PhotoInfo that is checked against the selection. If an image
 * URL was given, the current index is set to its position, or the URL is inserted first when
 * absent.
 */
package app.bask.photo;

import android.text.TextUtils;

import com.privinia.zzkit.bean.PhotoInfo;
import com.privinia.zzkit.view.image_browser.ImageBrowserActivity;

import java.util.ArrayList;

public class PhotoListLoadThread extends Thread {

    private final ImageBrowserActivity activity;

    public PhotoListLoadThread(ImageBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ImageBrowserActivity.getImagePaths(activity) != null) {
            for (String path : (ArrayList<String>) ImageBrowserActivity.getImagePaths(activity)) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setPhotoPath(path);
                ImageBrowserActivity.markSelectedPhoto(activity, photoInfo);
                ImageBrowserActivity.getPhotoList(activity).add(photoInfo);
            }
        }
        // Matching compares the URL with equals against each trimmed path, and the first hit wins.
        // For paths [a, b] and URL b the index is 1; for URL c the list becomes [c, a, b] with
        // index 0.
        if (!TextUtils.isEmpty(ImageBrowserActivity.getImageUrl(activity))) {
            ImageBrowserActivity.setCurrentIndex(activity, -1);
            for (int i = 0; i < ImageBrowserActivity.getPhotoList(activity).size(); i++) {
                if (ImageBrowserActivity.getImageUrl(activity).equals(((PhotoInfo) ImageBrowserActivity.getPhotoList(activity).get(i)).getPhotoPath().trim())) {
                    ImageBrowserActivity.setCurrentIndex(activity, i);
                    break;
                }
            }
            // the requested image is not in the list: put it first
            if (ImageBrowserActivity.getCurrentIndex(activity) == -1) {
                ImageBrowserActivity.setCurrentIndex(activity, 0);
                ImageBrowserActivity.getPhotoList(activity).add(0, new PhotoInfo(ImageBrowserActivity.getImageUrl(activity)));
            }
        }
        // Message 0 is sent in every case, even when there are no paths and no URL.
        ImageBrowserActivity.getHandler(activity).sendEmptyMessage(0);
    }
}
