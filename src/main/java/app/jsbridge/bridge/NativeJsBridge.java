/*
 * Exposes callNative to page JavaScript and hands each message to a JsBridgeHandler built from the
 * given object and params. That handler reaches back through this class, as its Host, for the
 * activity, the session marker and event sending, all of which are delegated to the BridgeContext.
 */
package app.jsbridge.bridge;

import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;

import java.util.Map;

import androidx.fragment.app.FragmentActivity;

import app.jsbridge.JsBridgeMarker;
import app.jsbridge.contract.BridgeContext;
import app.jsbridge.contract.BridgeHandler;
import app.jsbridge.contract.JsBridgeObject;
import app.jsbridge.handler.JsBridgeHandler;

public class NativeJsBridge<T> implements JsBridgeObject, JsBridgeHandler.Host {

  public final BridgeContext provider;
  public final BridgeHandler handler;

  public NativeJsBridge(BridgeContext context, T obj, JsonObject params) {
    this.provider = context;
    handler = new JsBridgeHandler<>(this, obj, params);
  }

  @JavascriptInterface
  public void callNative(final String message) {
    // WebView calls JavascriptInterface methods off the UI thread, so dispatch is posted to the
    // activity's UI thread.
    getContext().runOnUiThread(() -> ((JsBridgeHandler<?>) handler).dispatchMessage(message));
  }

  @Override
  public FragmentActivity getContext() {
    return provider.getContext();
  }

  @Override
  public void sendEvent(String eventName, Map<String, Object> json, String callback) {
    provider.send(eventName, json, callback);
  }

  @Override
  public JsBridgeMarker getSessionInfo() {
    return provider.getSessionInfo();
  }
}
