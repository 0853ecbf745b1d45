package app.jsbridge.action;

import android.content.Context;

import java.util.Map;

import app.jsbridge.JsBridgeMarker;

/**
 * jsBridge 要执行的 真正行为
 */
public interface ActionRunner {

  /**
   * 行为的执行者
   *
   * @param module  模块名
   * @param action  方法名
   * @param params  传回来的参数
   * @param cb      回调函数名
   */
  int run(Context context, JsBridgeMarker marker, String module,
          String action, Map<String, Object> params, String cb);
}
