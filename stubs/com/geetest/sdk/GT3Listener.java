// Stand-in for the Geetest captcha SDK (not served; its captcha is a web view that a person solves): the listener of a captcha run.
package com.geetest.sdk;

/**
 * Hears how a captcha run ends: onDialogResult with the solved captcha's JSON, onFailed, or
 * onClosed when the user closes it.
 */
public abstract class GT3Listener {
    public abstract void onDialogResult(String result);

    public abstract void onFailed(GT3ErrorBean errorBean);

    public abstract void onClosed(int num);
}
