/*
 * Extends the common reply with a nested data object whose fields the login flows read; data and
 * each of its fields may be null when the reply omits them.
 */
package com.privinia.saas.login.data;

/**
 * Reply of a login (SMS code, password or one-click): the new session and what the app has to do
 * next.
 */
public class QuickLoginBean extends SaaSLoginBaseBean {
    public Data data;

    public Data getData() {
        return data;
    }

    /**
     * sess: the session; pwd_strlength.pwd_status 1: the password has to be changed first, on the
     * page at redirect_to (percent-encoded); is_bind_mobile "1": the account has a mobile number.
     */
    public static class Data {
        public SessionBean sess;
        public PwdStrength pwd_strlength;
        public String redirect_to;
        /**
         * Compared as text: only "1" marks a bound number, so null or any other value counts as
         * none.
         */
        public String is_bind_mobile;

        public SessionBean getSess() {
            return sess;
        }

        public PwdStrength getPwd_strlength() {
            return pwd_strlength;
        }

        public String getRedirect_to() {
            return redirect_to;
        }

        public String getIs_bind_mobile() {
            return is_bind_mobile;
        }
    }

    public static class PwdStrength {
        /**
         * A primitive int, so a reply without it leaves 0 rather than 1, which reads as no
         * password change needed.
         */
        public int pwd_status;

        public int getPwd_status() {
            return pwd_status;
        }
    }
}
