/*
 * Declares no methods; NativeJsBridge keeps its JsBridgeHandler under this type.
 */
package app.jsbridge.contract;

public interface BridgeHandler {

}
