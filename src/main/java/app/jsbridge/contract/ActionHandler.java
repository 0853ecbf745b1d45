package app.jsbridge.contract;

import com.privinia.client.webcore.jsbridge.JsBridgeMessage;

import androidx.fragment.app.FragmentActivity;

import app.jsbridge.JsBridgeMarker;

/**
 * 自定义 webview 的共同行为处理器
 */
public interface ActionHandler {

  /**
   * 这里共同点行为
   */
  int handle(FragmentActivity context, JsBridgeMessage message, JsBridgeMarker marker);
}
