/*
 * Keeps nothing from its constructor arguments; invoke returns 4 for any module, action,
 * parameters and callback.
 */
package app.jsbridge.action;

import android.content.Context;

import java.util.Map;

import app.jsbridge.JsBridgeMarker;
import app.jsbridge.invoke.JsInvoker;

public class AllowAction implements JsInvoker {
  public AllowAction(Context context, JsBridgeMarker marker) {
  }

  @Override
  public int invoke(String module, String action, Map<String, Object> param, String cb) {
    return 4;
  }
}
