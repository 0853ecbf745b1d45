/*
 * Carries the status fields shared by response beans: an error code and message, a field named s
 * and a logout flag. Each has a getter, three of them have setters, and toString gives a readable
 * form.
 */
package com.privinia.core.compat.common.bean;

import androidx.annotation.Keep;

@Keep
public class BaseBean {
    public int error_code;
    public String error_msg;
    public String s;
    public int logout;
    public BaseBean() {
    }

    public String getS() {
        return s;
    }

    public int getLogout() {
        return logout;
    }

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    /**
     * Success means error_code is 0, which is also its default, so an instance whose code was
     * never set counts as success.
     */
    public boolean isSuccess() {
        return error_code == 0;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setLogout(int logout) {
        this.logout = logout;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BaseBean{");
        sb.append("error_code=").append(error_code);
        sb.append(", error_msg='").append(error_msg).append('\'');
        sb.append(", s='").append(s).append('\'');
        sb.append(", logout=").append(logout);
        sb.append('}');
        return sb.toString();
    }
}
