/*
 * Stores neither constructor argument, so invoke touches nothing and answers 4 whatever the
 * module, action or parameters.
 */
package app.jsbridge.action;

import android.content.Context;

import java.util.Map;

import app.jsbridge.JsBridgeMarker;
import app.jsbridge.invoke.JsInvoker;

/**
 * 空实现, 也就是对该界面 js 里面调用相关模块方法, 不做任何操作
 */
public class NoOpAction implements JsInvoker {

  public NoOpAction(Context context, JsBridgeMarker marker) {

  }

  @Override
  public int invoke(String module, String action, Map<String, Object> param, String cb) {
    return 4;
  }
}
