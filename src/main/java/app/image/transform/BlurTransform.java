/*
 * Glide bitmap transformation that blurs with RenderScript. It shrinks the bitmap by the sampling
 * divisor, runs ScriptIntrinsicBlur at the given radius, then scales back to the source size.
 * Radius and sampling feed the disk cache key, equals and hashCode, so blurs with different
 * settings are cached apart.
 */
package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public  class BlurTransform extends BitmapTransformation {

    public Context context;
    public int sampling;
    public float radius;

    public BlurTransform(Context context, float radius, int sampling) {
        this.context = context;
        this.sampling = sampling;
        this.radius = radius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = null;
        RenderScript rs = null;
        try {
            // The integer division happens before rounding: a 400x300 source with sampling 4
            // becomes 100x75. A sampling of 0 throws ArithmeticException, and a divisor larger
            // than a side gives a size of 0, which createScaledBitmap rejects.
            result = Bitmap.createScaledBitmap(toTransform, Math.round(toTransform.getWidth() / sampling),
                    Math.round(toTransform.getHeight() / sampling), false);
            rs = RenderScript.create(context, RenderScript.ContextType.DEBUG);
            final Allocation in = Allocation.createFromBitmap(rs, result);
            final Allocation out = Allocation.createTyped(rs, in.getType());
            // U8_4 matches the four 8-bit channels of ARGB_8888. setRadius accepts only values
            // above 0 and at most 25.
            final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            script.setRadius(radius);
            script.setInput(in);
            script.forEach(out);

            // The blurred pixels overwrite the shrunken bitmap, and the allocations and script are
            // then freed.
            out.copyTo(result);
            in.destroy();
            out.destroy();
            script.destroy();
        } finally {
            if (rs != null) {
                // The finally block finishes and destroys the RenderScript context even when the blur throws.
                rs.finish();
                rs.destroy();
            }
        }

        // The example scales back from 100x75 to 400x300. The small bitmap is recycled once
        // copied, so only the full-size one is returned.
        if (sampling != 1) {
            Bitmap tmpBitmap = Bitmap.createScaledBitmap(result, width, height, false);
            result.recycle();
            result = tmpBitmap;
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Radius 10 and sampling 4 give the ID followed by the text 10.04.
        messageDigest.update((ID + radius + sampling).getBytes(Key.CHARSET));
    }


    private static final String ID = "com.privinia.client.imageloader.transformations.BlurTransformation.1";

    @Override
    public boolean equals(Object o) {
        if (o instanceof BlurTransform) {
            BlurTransform t = (BlurTransform) o;
            return t.radius == radius && t.sampling == sampling;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: radius 2.5 and sampling 4 add 2504 to the ID's hash.
        return ID.hashCode() + (int) (radius * 1000 + sampling);
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ", scale=" + sampling + ")";
    }
}
