/*
 * Ignores the context and session it is given; every invoke returns 4 and has no other effect.
 */
package app.jsbridge.action;

import android.content.Context;

import java.util.Map;

import app.jsbridge.JsBridgeMarker;
import app.jsbridge.invoke.JsInvoker;

public class ContinueAction implements JsInvoker {

  public ContinueAction(Context context, JsBridgeMarker marker) {

  }

  @Override
  public int invoke(String module, String action, Map<String, Object> param, String cb) {
    return 4;
  }
}
