package app.image.load;

import base.util.AppUtils;

import u3751.u18bd.u3a58.u18bd_2;

/**
 * Clears the disk cache on whatever thread runs it.
 */
public class ClearDiskRunnable implements Runnable {
    public ClearDiskRunnable(ImageLoadHelper loader) {

    }

    @Override
    public void run() {
        u18bd_2.㩘(AppUtils.application).㩘();
    }
}
