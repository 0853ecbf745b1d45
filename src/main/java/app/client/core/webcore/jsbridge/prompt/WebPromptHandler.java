/*
 * Recognises messages that JavaScript sends to native code through prompt, by a fixed prefix, and
 * gives entry points that take the WebView and the prompt result.
 */
package app.client.core.webcore.jsbridge.prompt;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

import java.util.Map;

/**
 * 处理js通过prompt发给native的消息
 */
public class WebPromptHandler {

    public Map<String, Object> extras;

    /**
     * 检测是否交给此处理器处理
     */
    public static boolean isBridgePrompt(String message) {
        // The check is case-sensitive and must match at the very start. An empty message returns
        // false, and a null message throws NullPointerException.
        return message.startsWith("ZDMWeb:");
    }

    public void onJsPrompt(WebView webView, String message, JsPromptResult callback) {
        throw null;
    }

    public void onWebViewReady(WebView webView) {
        throw null;
    }
}
