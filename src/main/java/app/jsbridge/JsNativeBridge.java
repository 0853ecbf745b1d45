/*
 * Object injected into the page so that JavaScript can call native upload methods.
 */
package app.jsbridge;

import android.webkit.JavascriptInterface;

import com.geetest.onelogin.app.AppUtils;

/**
 * 原生注入Js的对象
 */
public class JsNativeBridge {
    public static final String CALL_NATIVE = "callNative";

    @JavascriptInterface
    public void uploadFile() {
        // With no argument, the call delegates using the wildcard MIME type.
        uploadFile("*/*");
    }

    @JavascriptInterface
    public void uploadFile(String mimeTypes) {
        AppUtils.log("JsCallNative", mimeTypes);
    }
}
