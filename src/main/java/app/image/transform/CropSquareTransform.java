/*
 * Centre-crops the source into a square whose side is the larger of the requested width and
 * height. All instances are equal and share one constant cache key.
 */
package app.image.transform;

import android.graphics.Bitmap;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class CropSquareTransform extends BitmapTransformation {

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Example: outWidth 200 and outHeight 120 give 200. centerCrop scales the source to fill
        // 200x200 and trims the overflow evenly from both sides.
        int size = Math.max(outWidth, outHeight);
        return TransformationUtils.centerCrop(pool, toTransform, size, size);

    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Glide's cache key holds the requested width and height, so each square side caches
        // separately.
        messageDigest.update(ID.getBytes(Key.CHARSET));
    }

    private static final String ID = "com.privinia.client.imageloader.transformations.CropSquareTransformation.1";

    @Override
    public boolean equals(Object o) {
        // Any two instances give the same result, so equality only checks the type.
        return o instanceof CropSquareTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public String toString() {
        return "CropSquareTransformation()";
    }
}
