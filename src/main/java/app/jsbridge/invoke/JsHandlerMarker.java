/*
 * Marker interface, with no methods, for types that call into JavaScript.
 */
package app.jsbridge.invoke;

public interface JsHandlerMarker {
    /**
     * 用于识别JsHandler的标记接口
     */
}
