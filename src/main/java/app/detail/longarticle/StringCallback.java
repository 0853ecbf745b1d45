/*
 * WebView value callback that casts each received value to String. A non-String value throws
 * ClassCastException.
 */
package app.detail.longarticle;

import android.webkit.ValueCallback;

public class StringCallback implements ValueCallback {
    public StringCallback(AbstractLongArticleFragment fragment) {
    }

    @Override
    public void onReceiveValue(Object o) {
        String value = (String) o;
    }
}
