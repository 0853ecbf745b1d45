/*
 * Turns the JS call's action name into an ActionType constant and returns whatever that constant's
 * run gives, passing along the context and session stored at construction.
 */
package app.jsbridge.action;

import android.content.Context;

import java.util.Map;

import app.jsbridge.JsBridgeMarker;
import app.jsbridge.action.type.ActionType;
import app.jsbridge.invoke.JsInvoker;

/**
 * 按 action 分发到具体执行对象
 */
public class ActionDispatcher implements JsInvoker {

  public Context context;
  public JsBridgeMarker session;

  public ActionDispatcher(Context context, JsBridgeMarker marker) {
    this.context = context;
    this.session = marker;
  }

  @Override
  public int invoke(String module, String action, Map<String, Object> param, String cb) {
    try {
      // valueOf throws for a null or unmatched name; the catch below then turns that into a return
      // of 4 instead of failing the call.
      ActionType actionType = ActionType.valueOf(action);
      return actionType.run(context, session, module, action, param, cb);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return 4;
  }
}
