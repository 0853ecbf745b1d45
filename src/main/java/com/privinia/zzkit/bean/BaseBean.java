/*
 * Common response envelope holding an error code and message, a logout value and a string s, with
 * isSuccess judging the outcome from the code alone.
 */
package com.privinia.zzkit.bean;

public class BaseBean {
    public int error_code;
    public String error_msg;
    public int logout;
    public String s;

    public int getError_code() {
        return this.error_code;
    }

    public String getError_msg() {
        return this.error_msg;
    }

    public int getLogout() {
        return this.logout;
    }

    public String getS() {
        return this.s;
    }

    /**
     * Only 0 counts as success, and an unset error_code also reads 0.
     */
    public boolean isSuccess() {
        return this.error_code == 0;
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
        return "BaseBean{error_code=" + this.error_code + ", error_msg='" + this.error_msg + "', s='" + this.s + "', logout=" + this.logout + '}';
    }
}
