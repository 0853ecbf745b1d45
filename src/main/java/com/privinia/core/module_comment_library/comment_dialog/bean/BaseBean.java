/*
 * Holds the common fields of a server reply: an error code and message, a logout value and a
 * string s. isSuccess treats code 0 as success.
 */
package com.privinia.core.module_comment_library.comment_dialog.bean;

public class BaseBean {

    public int error_code;
    public String error_msg;
    public String s;

    public int getLogout() {
        return logout;
    }

    public void setLogout(int logout) {
        this.logout = logout;
    }

    public int logout;

    /**
     * Any nonzero error_code, for example 1, counts as failure; logout is not consulted.
     */
    public boolean isSuccess(){
        return error_code == 0;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    /**
     * s has a getter but no setter, so it is filled only through the public field.
     */
    public String getS() {
        return s;
    }


    @Override
    public String toString() {
        return "BaseBean{" +
                "error_code=" + error_code +
                ", error_msg='" + error_msg + '\'' +
                ", s='" + s + '\'' +
                ", logout=" + logout +
                '}';
    }
}
