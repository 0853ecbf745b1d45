/*
 * Starts a QR scan of the photo at one pager position when that photo is long-pressed.
 */
package app.bask.photo;

import android.view.View;

import com.privinia.zzkit.bean.PhotoInfo;
import com.privinia.zzkit.view.image_browser.ImageBrowserActivity;

public class PhotoLongClickListener implements View.OnLongClickListener {

    private final ImageBrowserActivity.ImagePagerAdapter adapter;
    private final int position;

    public PhotoLongClickListener(ImageBrowserActivity.ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        // The position is fixed at construction, and the path is read from the activity's list at
        // press time. Returning false leaves the long click unconsumed.
        ImageBrowserActivity.requestQrScan(adapter.activity, ((PhotoInfo) ImageBrowserActivity.getPhotoList(adapter.activity).get(position)).getPhotoPath());
        return false;
    }
}
