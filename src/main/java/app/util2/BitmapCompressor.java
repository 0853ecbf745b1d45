/*
 * Encodes bitmaps into byte arrays under a byte limit where possible. It caps the width, then
 * steps the encoder quality down, then halves the width and retries. Images come from local files
 * or http/https downloads, and the encoded bytes can be saved under a random .jpg name.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public class BitmapCompressor {
    /**
     * Starting quality used instead of 100 whenever the bitmap was scaled down.
     */
    public static int defaultQuality = 70;

    /**
     * Null or recycled input gives null; with isRecycle the source is recycled, otherwise only
     * bitmaps created here are.
     */
    public static byte[] compressBitmap(Bitmap src, int maxWidth, long maxSize, Bitmap.CompressFormat format, boolean isRecycle) {
        if (src == null || src.isRecycled()) return null;

        if (maxWidth <= 0) {
            maxWidth = src.getWidth();
        }

        Bitmap dst = src;
        boolean recycle = false;
        int quality = 100;
        int dstHeight;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (src.getWidth() > maxWidth) {
            // A 4000x3000 source with maxWidth 1000 becomes 1000x750; the floor of 1 keeps very
            // wide images from getting zero height.
            dstHeight = Math.max(1, (int) (maxWidth / (float) src.getWidth() * src.getHeight()));
            dst = Bitmap.createScaledBitmap(src, maxWidth, dstHeight, true);
            if (isRecycle) {
                src.recycle();
            }
            recycle = true;
        }

        if (recycle) {
            quality = defaultQuality;
        }
        dst.compress(format, quality, baos);
        // 循环判断如果压缩后图片是否大于指定大小,大于继续压缩
        for (; baos.toByteArray().length > maxSize && quality >= 50; quality -= 10) {
            // From 70 the passes encode at 70, 60 and 50, ending with quality 40, so nothing below
            // 50 is tried.
            baos.reset();
            dst.compress(format, quality, baos);
        }
        if (baos.toByteArray().length > maxSize && maxWidth > 1) {
            baos.reset();
            // Passing true when dst is a scaled copy lets the recursive call recycle it; recursion
            // stops once maxWidth reaches 1.
            return compressBitmap(dst, maxWidth / 2, maxSize, format, dst != src || isRecycle);
        }
        if (isRecycle || dst != src) {
            dst.recycle();
        }
        return baos.toByteArray();
    }

    public static byte[] compressBitmap(Bitmap bitmap,long maxSize) {
        return compressBitmap(bitmap, 0, maxSize, Bitmap.CompressFormat.JPEG, false);
    }

    public static byte[] compressFile(String filePath, long maxSize) {
        Bitmap bitmap = null;
        if (filePath.startsWith("http://")||filePath.startsWith("https://")) {
            // 网络图片
            bitmap = NetworkBitmapUtils.downloadBitmap(filePath);
        } else {
            bitmap = BitmapFactory.decodeFile(filePath);
        }

        return compressBitmap(bitmap,0, maxSize, Bitmap.CompressFormat.JPEG, false);
    }

    public static String compressToDir(String filePath, int maxWidth, String dir) {
        Bitmap bitmap = null;
        if (filePath.startsWith("http://")||filePath.startsWith("https://")) {
            // 网络图片
            bitmap = NetworkBitmapUtils.downloadBitmap(filePath);
        } else {
            bitmap = BitmapFactory.decodeFile(filePath);
        }

        byte[] bytes = compressBitmap(bitmap,maxWidth);
        return saveBytes(bytes,dir);
    }

    /**
     * 保存byte数组
     */
    public static String saveBytes(byte[] bytes, String dir) {
        // Returns the written path, or null if any step throws.
        String fileName = UUID.randomUUID().toString()+".jpg";
        try {
            String path =dir+File.separator+fileName;
            File file = new File(path);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            fileOutputStream.close();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
