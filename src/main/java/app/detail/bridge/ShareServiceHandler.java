/*
 * Invoker created for the service_share module; it returns 0 for every action, so JsBridge never
 * routes a redirect after it.
 */
package app.detail.bridge;

import android.app.Activity;

import java.util.Map;

import app.jsbridge.invoke.JsInvoker;

public class ShareServiceHandler implements JsInvoker {

    public ShareServiceHandler(Activity activity) {
    }

    @Override
    public int invoke(String module, String action, Map<String, Object> params, String callbackId) {
        return 0;
    }
}
