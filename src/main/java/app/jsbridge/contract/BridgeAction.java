package app.jsbridge.contract;

import java.util.Map;

import app.jsbridge.JsNativeBridge;

/**
 * 真正执行的 java 和 js 的桥
 */
public class BridgeAction extends JsNativeBridge {

  /**
   * jsonMessage 是已经解析过一遍的
   */
  public void callNative(String jsonMessage) {
  }

  /**
   * 根据消息是否满足约定, 然后执行逻辑
   * @param action method
   * @param param params
   */
  public void dispatchAction(String action, Map<String, Object> param) {

  }
}
