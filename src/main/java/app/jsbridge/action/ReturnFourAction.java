/*
 * Holds no state from its constructor; invoke reads none of its arguments and always gives back 4.
 */
package app.jsbridge.action;

import android.content.Context;

import java.util.Map;

import app.jsbridge.JsBridgeMarker;
import app.jsbridge.invoke.JsInvoker;

/**
 * 不做其他行为提供给外面继续往下执行
 */
public class ReturnFourAction implements JsInvoker {

  public ReturnFourAction(Context context, JsBridgeMarker marker) {

  }

  @Override
  public int invoke(String module, String action, Map<String, Object> param, String cb) {
    return 4;
  }
}
