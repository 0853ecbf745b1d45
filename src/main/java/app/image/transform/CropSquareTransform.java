package app.image.transform;

import android.graphics.Bitmap;

import java.security.MessageDigest;

import u3751.u18bd.u3a58.u18bd.u3464_2;
import u3751.u18bd.u3a58.u18bd.u384e.u3a58.u11d4_2;
import u3751.u18bd.u3a58.u18bd.u384e.u3a58.u14bb;
import u3751.u18bd.u3a58.u18bd.u3794.u3a58.u384e_2;

/**
 * Scales the source into a square whose side is the larger of the requested width and height.
 */
public class CropSquareTransform extends u11d4_2 {

    public int size;

    @Override
    public Bitmap 㩘(u384e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Side length comes from the larger request dimension, e.g. 200x120 gives a 200x200
        // output.
        size = Math.max(outWidth, outHeight);
        return u14bb.㩘(pool, toTransform, size, size);

    }

    @Override
    public void 㩘(MessageDigest messageDigest) {
        // Cache key includes size, so each square side caches separately.
        messageDigest.update((ID + size).getBytes(u3464_2.㩘));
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
