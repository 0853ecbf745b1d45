/*
 * Fallback invoker for module names JsBridge does not recognise; every call returns 0, which
 * JsBridge treats as a signal to skip its redirect step.
 */
package app.detail.bridge;

import android.app.Activity;

import java.util.Map;

import app.jsbridge.invoke.JsInvoker;
import app.listener.EventListener;

public class DefaultModuleHandler implements JsInvoker {
    public DefaultModuleHandler(Activity host, EventListener bridgeCallback) {

    }

    @Override
    public int invoke(String module, String action, Map<String, Object> params, String callbackId) {
        return 0;
    }
}
