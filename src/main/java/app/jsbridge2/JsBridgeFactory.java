/*
 * Creates JsBridge2 instances and holds the static helpers that the upload methods delegate to.
 * The upload path ends in a log line under tag JsCallNative.
 */
package app.jsbridge2;

import android.util.Log;
import android.webkit.JavascriptInterface;

public final class JsBridgeFactory {
    public static JsBridge create() {
        return new JsBridge2();
    }

    @JavascriptInterface
    public static void uploadFile(JsBridge js) {
        js.uploadFile("*/*");
    }

    @JavascriptInterface
    public static void logUpload(JsBridge js, String output) {
        Log.i("JsCallNative", output);
    }
}
