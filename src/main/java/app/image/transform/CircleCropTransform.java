/*
 * Glide transformation that cuts a circle from a source without cropping its shorter side. It
 * first centres the source in a transparent square whose side is the longer source side, then
 * paints a circle filling that square with a shader over it. The output is always that square,
 * whatever outWidth and outHeight are. All instances are equal and share one constant cache key.
 */
package app.image.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class CircleCropTransform extends BitmapTransformation {
    private static final String ID = "com.privinia.client.imageloader.transformations.CircleFitCenterTransform.1";
    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform,
            int outWidth, int outHeight) {
        if (toTransform == null) return null;
        // Example: a 300x200 source gives side 300 and dy 50, with dx 0, leaving 50-pixel
        // transparent bands above and below. An odd difference rounds down.
        int width = Math.max(toTransform.getWidth(), toTransform.getHeight());
        int dx = 0;
        int dy = 0;
        // pad the shorter side so the source sits centered in a square
        if (toTransform.getWidth() > toTransform.getHeight()) {
            dy = (toTransform.getWidth() - toTransform.getHeight()) / 2;
        } else {
            dx = (toTransform.getHeight() - toTransform.getWidth()) / 2;
        }
        // Glide's pool hands back bitmaps erased to transparent, so areas the source does not
        // cover stay transparent.
        final Bitmap squared = pool.get(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(squared);
        Paint paint = new Paint();
        Matrix mat = new Matrix();
        mat.postTranslate(dx, dy);

        canvas.drawBitmap(toTransform, mat, paint);

        Bitmap result = pool.get(width, width, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        }
        canvas = new Canvas(result);
        paint = new Paint();
        // The shader samples the square at the same coordinates as the canvas, so the circle shows
        // the square unscaled. CLAMP only matters at the edges.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // Centre and radius are both half the side: for side 300 the circle is centred at (150,
        // 150) with radius 150.
        float r = width / 2.0f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleCropTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
