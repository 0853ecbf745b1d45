/*
 * Interface for sending a module and action message to a named JavaScript callback.
 */
package app.jsbridge;

/**
 * JSBridge标记接口
 */
public interface JsBridgeMarker {
    void sendMessage(String callbackFuncName, String module, String action, java.util.Map map);
}
