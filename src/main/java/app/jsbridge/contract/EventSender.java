package app.jsbridge.contract;

import java.util.Map;

/**
 * Outlet through which native code sends events and callbacks to JS.
 */
public interface EventSender {
  /**
   * 发布消息让 js 调用
   *
   * @param method 方法
   * @param params 参数
   * @param cb     回调函数字符串
   */
  void send(String method, Map<String, Object> params, String cb);
}
