/*
 * Glide target that takes a loaded image, tries to read a QR code from it, and on success vibrates
 * and passes the text to the web view's client. The image is passed through
 * DetailWebView.compressBitmap, its ARGB pixels are copied into an array, and that array is
 * wrapped in an RGBLuminanceSource and a HybridBinarizer. QRCodeReader with a UTF-8 hint decodes
 * first, and QRCodeMultiReader is tried only if that throws.
 */
package detail.webview.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.text.TextUtils;

import com.privinia.core.detail_js.DetailWebView;

import java.util.Hashtable;

import com.google.zxing.DecodeHintType;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.common.HybridBinarizer;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;

public class QrCodeDecodeTask extends SimpleTarget {

    public final DetailWebView webView;

    public QrCodeDecodeTask(DetailWebView view) {
        webView = view;
    }

    @Override
    public void onResourceReady(Object bitmap, Transition callback) {
        Bitmap bmp = (Bitmap) bitmap;
        if (bmp != null && bitmap != null) {
            String contents = "";
            // Width and height are read from the returned bitmap, so the pixel array fits it; a
            // 400×300 result, for example, needs 120000 ints.
            bmp = DetailWebView.compressBitmap(bmp);
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            int[] pixels = new int[width * height];
            bmp.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap imageBitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
                hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
                // decode throws when no code is found, which sends control to the second reader.
                contents = new QRCodeReader().decode(imageBitmap, hints).getText();
                System.currentTimeMillis();
            } catch (Exception e) {
                // 默认方案失败时改用第二种识别方案
                try {
                    Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
                    hints.put(DecodeHintType.PURE_BARCODE, "utf-8");
                    contents = new com.google.zxing.multi.qrcode.QRCodeMultiReader().decode(imageBitmap, hints).getText();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
            // contents stays empty when both readers fail, so nothing vibrates and the client gets
            // no text.
            if (!TextUtils.isEmpty(contents)) {
                Vibrator vibrator = (Vibrator) webView.activity.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(100);
                }
                // Without a webClient, the decoded text is dropped after the vibration.
                if (webView.webClient != null)
                    webView.webClient
                            .onText(contents);
            }
        }
    }
}
