/*
 * Converts an Android bitmap into one luminance byte per pixel, in row-major order, for ZXing
 * decoding. The public constructor first passes large bitmaps through scaleDown. The private
 * constructor then reads the pixels of the bitmap it was given, so the parent's width and height
 * always match the array. getRow copies one row out of that array, and getMatrix returns the array
 * itself.
 */
package app.image.luminance;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.LuminanceSource;

public final class BitmapLuminanceSource extends LuminanceSource {

    /**
     * Holds width * height bytes, with row y starting at index y * width. Each value is an
     * unsigned level from 0 to 255 kept in a signed byte, so levels above 127 read back negative
     * unless they are masked with 0xff.
     */
    public final byte[] pixels;

    public BitmapLuminanceSource(Bitmap bitmap) {
        this(scaleDown(bitmap), true);
    }

    // Takes the already scaled bitmap, so the size given to the parent matches the pixel data.
    private BitmapLuminanceSource(Bitmap bitmap, boolean scaled) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixelColor = new int[width * height];
        bitmap.getPixels(pixelColor, 0, width, 0, 0, width, height);
        pixels = new byte[width * height];
        for (int y = 0; y < height; y++) {
            int yOffset = y * width;
            for (int x = 0; x < width; x++) {
                int index = yOffset + x;
                int pixel = pixelColor[index];
                // Reads the red, green and blue bytes of the ARGB int and ignores alpha.
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                if (r == g && g == b) {
                    // Image is already greyscale, so pick any channel.
                    pixels[index] = (byte) r;
                } else {
                    // Calculate luminance cheaply, favoring green.
                    pixels[index] = (byte) ((r + g + g + b) >> 2);
                }
            }
        }
    }

    // Large images are scaled down before their pixels are read.
    private static Bitmap scaleDown(Bitmap bitmap) {
        int area = bitmap.getWidth() * bitmap.getHeight();
        // The integer division gives the whole number of 160000-pixel blocks in the area. For
        // example, 1000x800 = 800000 gives factor 5, and scaling each side by 1/sqrt(5) ≈ 0.447
        // gives about 447x358, roughly 160000 pixels. Any area under 320000 gives a factor of 0 or
        // 1 and stays at full size.
        int factor = area / 160000;
        if (factor > 1) {
            Matrix matrix = new Matrix();
            matrix.postScale((float) (1 / Math.sqrt(factor)), (float) (1 / Math.sqrt(factor)));
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A caller's buffer is reused when it is long enough; otherwise a new one is returned, so
        // callers must use the return value.
        if (row == null ||  row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(pixels, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // Returns the internal array itself, not a copy, so writes by the caller change what
        // getRow returns later.
        return pixels;
    }

}
