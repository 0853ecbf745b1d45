package app.jsbridge;

/**
 * JSBridge标记接口
 */
public interface JsBridgeMarker {
}
