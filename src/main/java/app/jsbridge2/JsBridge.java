/*
 * Methods a WebView page can call through @JavascriptInterface: one JSON action dispatch and two
 * uploadFile overloads.
 */
package app.jsbridge2;

import android.webkit.JavascriptInterface;

public interface JsBridge {
    @JavascriptInterface
    void callNative(String action);

    @JavascriptInterface
    void uploadFile();

    @JavascriptInterface
    void uploadFile(String logupload);
}
