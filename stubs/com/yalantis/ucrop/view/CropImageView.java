// Stand-in for uCrop's CropImageView (com.yalantis:ucrop, not served here): shows the image of the
// input file and crops the largest middle part of the target aspect ratio out of it, saving it to
// the output file off the main thread and reporting on the main thread, as uCrop's crop task does.
// A crop that fails (no image, a bad ratio, a file that cannot be written) is reported as failed.
// It has no gestures: the part kept is always the middle one.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private Uri outputUri;
    private float targetAspectRatio;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub decodes at once and reads only file paths; uCrop decodes in the background and
     * also takes content URIs. A file that cannot be read leaves no image, so a later crop fails.
     */
    public void setImageUri(Uri imageUri, Uri outputUri) {
        this.outputUri = outputUri;
        try (InputStream in = new FileInputStream(imageUri.getPath())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        }
        setImageBitmap(bitmap);
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
    }

    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                if (bitmap == null) {
                    throw new FileNotFoundException("no image to crop");
                }
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                if ((float) width / height > targetAspectRatio) {
                    width = Math.round(height * targetAspectRatio);
                } else {
                    height = Math.round(width / targetAspectRatio);
                }
                int x = (bitmap.getWidth() - width) / 2;
                int y = (bitmap.getHeight() - height) / 2;
                Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, width, height);
                try (FileOutputStream out = new FileOutputStream(outputUri.getPath())) {
                    cropped.compress(format, quality, out);
                }
                main.post(() -> callback.onBitmapCropped(outputUri, x, y, cropped.getWidth(), cropped.getHeight()));
            } catch (Exception e) {
                main.post(() -> callback.onCropFailure(e));
            }
        }).start();
    }
}
