/*
 * Holds the one-click login result fields behind plain getters.
 */
package com.privinia.saas.login.data;

/**
 * The one-click login SDK's result: the operator's process id, token and auth code, which the
 * server exchanges for a login.
 */
public class GeetestOneLoginResponse {
    public int status;
    public String process_id;
    public String token;
    public String authcode;

    public boolean isSuccess() {
        // Only status 200 counts: an unset status stays 0 and reads as failure, as does any other
        // code.
        return status == 200;
    }

    public String getProcess_id() {
        return process_id;
    }

    public String getToken() {
        return token;
    }

    public String getAuthcode() {
        return authcode;
    }
}
