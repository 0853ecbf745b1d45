/*
 * Builds a JsBridge for a host activity. The EventSender is adapted into the bridge's
 * EventListener through a method reference, and the detail bean parsed from the JSON is set before
 * the bridge is returned, so detail handlers created later can see it.
 */
package app.web.jsbridge;

import com.google.gson.JsonObject;
import com.privinia.core.detail_js.DetailWebViewClientBean;

import androidx.fragment.app.FragmentActivity;

import app.jsbridge.registry.Module;
import app.jsbridge.JsBridgeMarker;
import app.jsbridge.contract.BridgeAction;
import app.jsbridge.contract.EventSender;
import app.ui.GsonUtils;

public class JsBridgeFactory implements Module.GenericModule {
    public BridgeAction createBridge(
            FragmentActivity host, JsBridgeMarker listener, EventSender sender,
            Object reflector, JsonObject json) {
        JsBridge bridge = new JsBridge(host, listener, sender::send);
        bridge.setDetailBean(GsonUtils.fromJsonObject(json, DetailWebViewClientBean.class));
        return bridge;
    }
}
