/*
 * Carries the three strings a passed Geetest captcha returns, exposed through plain getters;
 * nothing here checks them, and any left unset stays null.
 */
package com.privinia.saas.login.data;

/**
 * The result of a passed Geetest captcha, which the next request carries to the server.
 */
public class DialogResultBean {
    public String geetest_challenge;
    public String geetest_validate;
    public String geetest_seccode;

    public String getGeetest_challenge() {
        return geetest_challenge;
    }

    public String getGeetest_validate() {
        return geetest_validate;
    }

    public String getGeetest_seccode() {
        return geetest_seccode;
    }
}
