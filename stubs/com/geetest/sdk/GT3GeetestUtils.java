// Stand-in for the Geetest captcha SDK (not served; its captcha is a web view that a person solves).
// The captcha view cannot be shown here, so every run ends in onFailed; the captcha the app can
// pass is the server's picture captcha.
package com.geetest.sdk;

import android.content.Context;

/**
 * Runs a Geetest captcha for the configured listener.
 */
public class GT3GeetestUtils {
    public GT3ConfigBean config;

    public GT3GeetestUtils(Context context) {
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    /**
     * onFailed runs inside this call, before it returns, while the Geetest SDK reports later, from
     * its captcha dialog.
     */
    public void startCustomFlow() {
        config.listener.onFailed(new GT3ErrorBean("-1", "captcha view not available"));
    }
}
