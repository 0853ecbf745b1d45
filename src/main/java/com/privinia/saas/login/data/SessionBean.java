/*
 * Plain holder of the session token and its user id; both stay null when the reply omits them.
 */
package com.privinia.saas.login.data;

/**
 * The session the server hands out at login ("sess" in the login reply): the session token and
 * the id of the user it belongs to.
 */
public class SessionBean {
    public String sess;
    public String privinia_id;

    public String getSess() {
        return sess;
    }

    public String getPrivinia_id() {
        return privinia_id;
    }
}
