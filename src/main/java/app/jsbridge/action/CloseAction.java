/*
 * Closes the page for the device_back module's close_page action by finishing the Activity it was
 * built with. That call returns 1 when the context or parameters are null; every other path
 * returns 4, a successful finish included.
 */
package app.jsbridge.action;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import app.jsbridge.JsBridgeMarker;
import app.jsbridge.invoke.JsInvoker;

/**
 * 关闭页面
 */
public class CloseAction implements JsInvoker {
  public Context context;

  public CloseAction(Context context, JsBridgeMarker marker) {
    this.context = context;
  }

  @Override
  public int invoke(String module, String action, Map<String, Object> param, String cb) {
    switch (module) {
      case "device_back":
        if ("close_page".equals(action)) {
          if (context != null && param != null) {
            // A context that is not an Activity is left alone and the call still returns 4.
            if (context instanceof Activity) {
              ((Activity) context).finish();
            }
          } else {
            return 1;
          }
        }
        break;

    }
    return 4;
  }
}
