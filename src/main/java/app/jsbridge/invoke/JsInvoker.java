/*
 * Contract for calling a JavaScript interface and returning an int code.
 */
package app.jsbridge.invoke;

import java.util.Map;

public interface JsInvoker {
    /**
     * 调用js接口
     */
    int invoke(String func, String cmd, Map<String, Object> data, String callback);
}
