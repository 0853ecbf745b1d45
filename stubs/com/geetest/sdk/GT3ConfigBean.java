// Stand-in for the Geetest captcha SDK (not served; its captcha is a web view that a person solves): the configuration of a captcha run.
package com.geetest.sdk;

public class GT3ConfigBean {
    public GT3Listener listener;

    public void setListener(GT3Listener listener) {
        this.listener = listener;
    }
}
