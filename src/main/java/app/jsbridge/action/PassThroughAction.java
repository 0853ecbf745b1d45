/*
 * Its constructor discards both arguments, and invoke returns 4 for every call without reading any
 * of them.
 */
package app.jsbridge.action;

import android.content.Context;

import java.util.Map;

import app.jsbridge.JsBridgeMarker;
import app.jsbridge.invoke.JsInvoker;

public class PassThroughAction implements JsInvoker {

  public PassThroughAction(Context context, JsBridgeMarker marker) {

  }

  @Override
  public int invoke(String module, String action, Map<String, Object> param, String cb) {
    return 4;
  }
}
