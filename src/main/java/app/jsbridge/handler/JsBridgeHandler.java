/*
 * Parses each message from JavaScript into a JsBridgeMessage and first lets the handler that
 * SelectCoverDialog finds for its module process it. That result picks the next step on the native
 * bridge: 4 forwards the raw string to callNative, 3 passes the parsed action and map to
 * dispatchAction, and any other value ends there. The native bridge is made only in the
 * constructor, from the GenericModule in ModuleRegistry, so that module has to be registered first
 * or nothing is ever forwarded.
 */
package app.jsbridge.handler;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.privinia.client.webcore.jsbridge.JsBridgeMessage;

import java.net.URLDecoder;
import java.util.Map;

import androidx.fragment.app.FragmentActivity;

import app.web.jsbridge.JsBridgeFactory;
import app.jsbridge.JsBridgeMarker;
import app.jsbridge.contract.BridgeAction;
import app.jsbridge.contract.BridgeHandler;
import app.jsbridge.contract.SelectCoverDialog;
import app.jsbridge.registry.Module;
import app.jsbridge.registry.ModuleRegistry;

public class JsBridgeHandler<T> implements BridgeHandler {

  public final Host host;
  public final Gson gson;
  public Module.GenericModule module;
  public BridgeAction nativeHandler;

  public interface Host {
    FragmentActivity getContext();

    void sendEvent(String event, Map<String, Object> args, String callback);

    JsBridgeMarker getSessionInfo();
  }

  public JsBridgeHandler(Host host, T object, JsonObject params) {
    gson = new Gson();
    this.host = host;
    module = ModuleRegistry.getModule(Module.GenericModule.class);
    if (module != null) {
      // The registered GenericModule must also be a JsBridgeFactory, or this cast throws during
      // construction.
      JsBridgeFactory factory = (JsBridgeFactory) module;
      nativeHandler = factory.createBridge
              (host.getContext(), host.getSessionInfo(), host::sendEvent, object, params);
    }
  }

  public void dispatchMessage(String message) {
    JsBridgeMessage msg = null;
    try {
      msg = gson.fromJson(message, JsBridgeMessage.class);
    } catch (Exception e) {
      // Input that is not plain JSON is retried once after UTF-8 URL decoding; if that fails too,
      // msg stays null and the call is dropped.
      try {
        String decoded = URLDecoder.decode(message, "utf-8");
        msg = gson.fromJson(decoded, JsBridgeMessage.class);
      } catch (Exception e1) {
        String callNativeError = e1.getMessage();
        Log.e("callNative-->", callNativeError);
      }
    }

    if (msg != null && !TextUtils.isEmpty(msg.getModule())) {
      int result = SelectCoverDialog.find(msg.getModule())
              .handle(host.getContext(), msg, host.getSessionInfo());
      if (null != nativeHandler) {
        if (result == 4) {
          // The original undecoded string is forwarded, not the parsed message.
          nativeHandler.callNative(message);
        } else if (result == 3) {
          nativeHandler.dispatchAction(msg.getAction(), msg.getMap());
        }
      }
    }
  }
}
