package detail.webview.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.text.TextUtils;

import com.privinia.core.detail_js.DetailWebView;

import java.util.Hashtable;

import u3751.u11d4.u18bd.u183d_2;
import u3751.u11d4.u18bd.u18bd_2;
import u3751.u11d4.u18bd.u211b_2;
import u3751.u11d4.u18bd.u18bd.u3a58_2;
import u3751.u11d4.u18bd.u3a58.u11d4_2;
import u3751.u18bd.u3a58.u3751.u3794.u3794_2;
import u3751.u18bd.u3a58.u3751.u3a58.u3751_2;

public class QrCodeDecodeTask extends u3751_2 {

    public final DetailWebView webView;

    public QrCodeDecodeTask(DetailWebView view) {
        webView = view;
    }

    /**
     * Expects a Bitmap, and null input does nothing. The bitmap is compressed first because the
     * pixel array holds width × height ints; 1000 × 1000 would already be 4 MB.
     */
    @Override
    public void 㩘(Object bitmap, u3794_2 callback) {
        Bitmap bmp = (Bitmap) bitmap;
        if (bmp != null && bitmap != null) {
            String contents = "";
            bmp = DetailWebView.compressBitmap(bmp);
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            int[] pixels = new int[width * height];
            bmp.getPixels(pixels, 0, width, 0, 0, width, height);
            u211b_2 source = new u211b_2(width, height, pixels);
            u18bd_2 imageBitmap = new u18bd_2(new u11d4_2(source));
            try {
                Hashtable<u183d_2, Object> hints = new Hashtable<>();
                // The first attempt decodes with a UTF-8 character-set hint.
                hints.put(u183d_2.CHARACTER_SET, "utf-8");
                contents = new u3a58_2().㩘(imageBitmap, hints).㩘;
                System.currentTimeMillis();
            } catch (Exception e) {
                // 默认方案失败时改用第二种识别方案
                try {
                    Hashtable<u183d_2, Object> hints = new Hashtable<>();
                    hints.put(u183d_2.PURE_BARCODE, "utf-8");
                    contents = new u3751.u11d4.u18bd.u3794.u3a58.u3a58_2().㩘(imageBitmap, hints).㩘;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
            // Only a non-empty result vibrates for 100 ms and reaches the web client; a failed
            // decode gives the user no feedback.
            if (!TextUtils.isEmpty(contents)) {
                Vibrator vibrator = (Vibrator) DetailWebView.getActivity(webView).getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(100);
                }
                if (DetailWebView.getWebClient(webView) != null)
                    DetailWebView.getWebClient(webView)
                            .onQrResult(contents);
            }
        }
    }
}
