package app.jsbridge.contract;

/**
 * 带有 JavascriptInterface 注解的对象, 暴露给 js 调用形成桥
 */
public interface JsBridgeObject {
}
