/*
 * Runs JavaScript in a WebView from any thread. On the main thread, evaluateScript calls the
 * WebView directly. On any other thread, it posts a CallJsTask that calls evaluateScript again on
 * the main looper. callJs builds a "javascript:" call expression from a function name and
 * arguments, then evaluates it without a result callback. Results from a direct evaluation reach
 * the caller through JsResultCallback.
 */
package app.jsbridge.impl;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.client.core.webcore.JsArgs;
import app.client.core.webcore.JsBridgeConfig;
import app.jsbridge.invoke.JsHandlerMarker;

/**
 * 用于调用js
 * 在子线程中调用时，会切换到主线程执行
 */

public class WebViewJsCaller implements JsHandlerMarker {
    public WebView webView;
    /**
     * The Handler is bound to the main looper at construction, so posted tasks run on the thread
     * where WebView calls are allowed, whichever thread created this object.
     */
    public Handler mainHandler;

    static {
        WebViewJsCaller.class.getSimpleName();
    }

    public WebViewJsCaller(WebView webView) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.webView = webView;
    }


    /**
     * webView只支持主线程，在子线程调用时切换到主线程执行
     */
    public void evaluateScript(String js, ValueCallback<String> callback) {
        Thread thread = Thread.currentThread();
        // Identity is compared against the main looper's thread. A call from the main thread runs
        // at once, while calls from other threads run later, in the order they were posted.
        if (thread != Looper.getMainLooper().getThread()) {
            //子线程，不安全
            mainHandler.post(new CallJsTask(this, js, callback));
        } else {//主线，安全
            // The callback is wrapped so that a null caller callback is accepted.
            webView.evaluateJavascript(js, new JsResultCallback(this, callback));
            String str = "js:" + js + "callback:" + callback;
            if (JsBridgeConfig.DEBUG) Log.e(" webcore - " + "callJs-->", str);
        }
    }

    /**
     * 拼接js方法调用并执行
     */
    public void callJs(String jsMethod, String... data) {
        StringBuilder sb = new StringBuilder();
        String str = "javascript:" + jsMethod;
        sb.append(str);

        // For example, "f" with one argument becomes "javascript:f(" plus the output of
        // JsArgs.join plus ")". A null or empty argument array gives "javascript:f()".
        if (data != null && data.length != 0) {
            sb.append("(");
            String join = JsArgs.join(data);
            sb.append(join);
            sb.append(")");
        } else {
            String s = "()";
            sb.append(s);
        }
        String jsCmd = sb.toString();
        // No callback is passed, so any value the script returns is discarded.
        evaluateScript(jsCmd, null);
    }

}
