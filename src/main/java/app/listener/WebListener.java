/*
 * Callback for page text with its WebView, for plain text, and for int pairs.
 */
package app.listener;

import android.webkit.WebView;

public interface WebListener {
    void onWebText(String title, WebView source);

    void onText(String text);

    void onIntPair(int a, int b);
}
