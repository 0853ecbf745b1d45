/*
 * Adapts the result of evaluateJavascript to the callback the caller gave, and tolerates a caller
 * who gave none.
 */
package app.jsbridge.impl;

import android.webkit.ValueCallback;

public class JsResultCallback implements ValueCallback {
    public final ValueCallback delegate;

    public JsResultCallback(WebViewJsCaller owner, ValueCallback value) {
        this.delegate = value;
    }

    @Override
    public void onReceiveValue(Object o) {
        // The cast assumes a String or null result. The value is forwarded only when a delegate
        // exists, so a null callback simply discards it.
        String result = (String) o;
        if (this.delegate != null) {
            delegate.onReceiveValue(result);
        }
    }
}
