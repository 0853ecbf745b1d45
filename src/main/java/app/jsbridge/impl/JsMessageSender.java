/*
 * Builds a message from a module, an action and a map, serialises it to JSON with Gson, and passes
 * it to WebViewJsCaller. WebViewJsCaller then calls the named JavaScript function with that JSON
 * as its only argument.
 */
package app.jsbridge.impl;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.privinia.client.webcore.jsbridge.JsBridgeMessage;

import app.jsbridge.JsBridgeMarker;
import app.jsbridge.invoke.JsHandlerMarker;

import java.util.Map;

import app.client.core.webcore.JsBridgeConfig;

/**
 * 将消息序列化后交给jsBridge发送给js
 */
public class JsMessageSender implements JsBridgeMarker {
    public static final String TAG = "\u384e";
    public JsHandlerMarker jsBridge;

    public JsMessageSender(WebView webView) {
        // The bridge is always a WebViewJsCaller, and the cast in sendMessage relies on that.
        jsBridge = new WebViewJsCaller(webView);
    }


    /**
     * 序列化javaBean消息，交给jsBridge发送
     */
    public void sendMessage(String callbackFuncName, String module, String action, Map map) {
        if (jsBridge == null) return;

        // The callback name, the module and the action must all be non-empty, while the map is not
        // checked. Failing input is dropped with no exception and is logged only when
        // JsBridgeConfig.DEBUG is on.
        if (TextUtils.isEmpty(callbackFuncName) || TextUtils.isEmpty(module) ||
                TextUtils.isEmpty(action)) {
            String params = "callbackFuncName ,String module, String action, String map ";
            String msg = params + " has null";
            if (JsBridgeConfig.DEBUG) Log.e(" webcore - " + TAG, msg);
            return;
        }
        JsBridgeMessage message = new JsBridgeMessage();
        message.setModule(module);
        message.setAction(action);
        message.setMap(map);
        Gson gson = new Gson();
        // The whole JSON string becomes the single argument that callJs formats through
        // JsArgs.join.
        String msg = gson.toJson(message);
        ((WebViewJsCaller) jsBridge).callJs(callbackFuncName, msg);
    }
}
