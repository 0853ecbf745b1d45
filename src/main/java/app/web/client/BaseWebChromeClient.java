package app.web.client;

import android.webkit.WebChromeClient;

/**
 * WebChromeClient基类
 *
 */
public abstract class BaseWebChromeClient extends WebChromeClient {
}
