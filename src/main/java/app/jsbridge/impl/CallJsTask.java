/*
 * Runnable that carries one script and its callback, so that evaluation can be posted to the main
 * thread.
 */
package app.jsbridge.impl;

import android.webkit.ValueCallback;

public class CallJsTask implements Runnable {

    public final WebViewJsCaller owner;
    public final String script;
    public final ValueCallback callback;

    public CallJsTask(WebViewJsCaller owner, String script, ValueCallback callback) {
        this.owner = owner;
        this.script = script;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The owner posts this task to a main-looper Handler, so here evaluateScript takes its
        // direct branch and does not post again.
        owner.evaluateScript(this.script, this.callback);
    }
}
