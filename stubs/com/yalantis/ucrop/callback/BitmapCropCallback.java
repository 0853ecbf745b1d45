// Stand-in for uCrop's BitmapCropCallback (com.yalantis:ucrop, not served here): how a crop reports
// its saved file, or why it failed (see view/CropImageView.java).
package com.yalantis.ucrop.callback;

import android.net.Uri;

public interface BitmapCropCallback {
    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
