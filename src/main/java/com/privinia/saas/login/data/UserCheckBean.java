/*
 * Extends the common reply with a data object that holds a single type string; data, or its type,
 * is null when the reply leaves it out.
 */
package com.privinia.saas.login.data;

/**
 * Reply of the captcha switch: data.type names the captcha a login has to pass when the server
 * asks for one ("text": the picture captcha, "geetest": the Geetest captcha).
 */
public class UserCheckBean extends SaaSLoginBaseBean {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String type;

        public String getType() {
            return type;
        }
    }
}
