/*
 * Base of the login replies; subclasses add their own data object on top of these three strings.
 */
package com.privinia.saas.login.data;

/**
 * The common reply of the login server: error_code ("0" on success, "110110" when a captcha has
 * to be passed first), error_msg, and logout ("1" when the session is no longer valid).
 */
public class SaaSLoginBaseBean {
    public String error_code;
    public String error_msg;
    public String logout;

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getLogout() {
        return logout;
    }

    public boolean isSuccess() {
        // Calling equals on the literal keeps a missing error_code from throwing: null, "110110"
        // and any other code all give false.
        return "0".equals(error_code);
    }
}
