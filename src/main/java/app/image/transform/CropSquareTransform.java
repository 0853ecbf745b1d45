package app.image.transform;

import android.graphics.Bitmap;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Scales the source into a square whose side is the larger of the requested width and height.
 */
public class CropSquareTransform extends BitmapTransformation {

    public int size;

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Side length comes from the larger request dimension, e.g. 200x120 gives a 200x200
        // output.
        size = Math.max(outWidth, outHeight);
        return TransformationUtils.centerCrop(pool, toTransform, size, size);

    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Cache key includes size, so each square side caches separately.
        messageDigest.update((ID + size).getBytes(Key.CHARSET));
    }

    private static final String ID = "com.privinia.client.imageloader.transformations.CropSquareTransformation.1";

    @Override
    public boolean equals(Object o) {
        // Equality tracks size, which changes every time a transform runs.
        return o instanceof CropSquareTransform && ((CropSquareTransform) o).size == size;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + size * 10;
    }

    @Override
    public String toString() {
        return "CropSquareTransformation(size=" + size + ")";
    }
}
