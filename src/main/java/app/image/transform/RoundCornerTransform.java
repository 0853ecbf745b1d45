/*
 * Glide transformation that rounds only chosen corners. It paints a white rounded-rectangle mask
 * the size of the source and squares off corners whose bit is missing from cornerMask. It then
 * draws the source with SRC_IN, so pixels show only inside the mask and stay transparent outside.
 * The output keeps the source size, ignores outWidth and outHeight, and is a new bitmap rather
 * than one from the pool. Radius and cornerMask feed the cache key, equals and hashCode.
 */
package app.image.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class RoundCornerTransform extends BitmapTransformation {

    public int radius;
    public int cornerMask;

    public RoundCornerTransform(int radius, int CornerMask) {
        this.radius = radius;
        this.cornerMask = CornerMask;
    }


    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap output = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, toTransform.getWidth(), toTransform.getHeight());
        RectF rectF = new RectF(rect);
        final float roundPx = radius;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        //不在cornerMask中的角画成直角
        int temp = 0xF ^ cornerMask;
        if ((temp & 1) != 0) {
            canvas.drawRect(0, 0, roundPx, roundPx, paint);
        }
        if ((temp & 2) != 0) {
            canvas.drawRect(rectF.right - roundPx, 0, rectF.right, roundPx, paint);
        }
        if ((temp & 4) != 0) {
            canvas.drawRect(0, rectF.bottom - roundPx, roundPx, rectF.bottom, paint);
        }
        if ((temp & 8) != 0) {
            canvas.drawRect(rectF.right - roundPx, rectF.bottom - roundPx, rectF.right, rectF.bottom, paint);
        }
        // SRC_IN keeps source pixels only where the mask has alpha, so the white colour never
        // shows. The same rect on both sides draws the source at 1:1.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(toTransform, rect, rect, paint);
        return output;

    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Radius 12 and cornerMask 3 give the ID followed by the text 123.
        messageDigest.update((ID + radius + cornerMask).getBytes(Key.CHARSET));
    }

    private static final String ID = "com.privinia.client.imageloader.transformations.SectionalRoundCorner.1";

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundCornerTransform) {
            RoundCornerTransform t = (RoundCornerTransform) o;
            return t.cornerMask == cornerMask && t.radius == radius;

        }
        return false;
    }

    @Override
    public int hashCode() {
        // Adds radius and cornerMask to the ID's hash, so transforms equal by equals also share a
        // hash code.
        return ID.hashCode() + radius + cornerMask;
    }
}
