package app.jsbridge.contract;

import com.privinia.client.webcore.jsbridge.JsBridgeMessage;

import u18bd.u13e1.u3a58.u14bb;

import app.jsbridge.JsBridgeMarker;

/**
 * 自定义 webview 的共同行为处理器
 */
public interface ActionHandler {

  /**
   * 这里共同点行为
   */
  int handle(u14bb context, JsBridgeMessage message, JsBridgeMarker marker);
}
