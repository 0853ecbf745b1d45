/*
 * Clears Glide's disk cache when run. ImageLoadHelper.clearDiskCache starts it on a new thread
 * because Glide forbids clearing disk on the main thread.
 */
package app.image.load;

import com.geetest.onelogin.app.AppUtils;

import com.bumptech.glide.Glide;

public class ClearDiskRunnable implements Runnable {
    public ClearDiskRunnable(ImageLoadHelper loader) {

    }

    @Override
    public void run() {
        Glide.get(AppUtils.getApplicationContext()).clearDiskCache();
    }
}
