// Stand-in for the Geetest captcha SDK (not served; its captcha is a web view that a person solves): the error it reports.
package com.geetest.sdk;

/**
 * Why a Geetest captcha did not complete.
 */
public class GT3ErrorBean {
    public String errorCode;
    public String errorDesc;

    public GT3ErrorBean(String errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }
}
