/*
 * Both data and is_push can be null; nothing here gives them a default.
 */
package com.privinia.zzkit.bean;

/**
 * Reply of the push-settings endpoints: whether the user receives push messages ("1" or "0").
 */
public class PushSettingsBean extends BaseBean {
    public Data data;

    public static class Data {
        public String is_push;
    }
}
