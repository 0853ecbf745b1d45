/*
 * Parsed bind-status reply; read it as data.third_status.weixin, where each level stays null
 * unless the reply fills it.
 */
package com.privinia.client.android.module_user.ui.beans;

import com.privinia.zzkit.bean.BaseBean;

/**
 * Reply of the bind-status endpoint: which third-party accounts are bound ("1") to the user.
 */
public class BindStatusResponse extends BaseBean {
    public Data data;

    public static class Data {
        public ThirdStatus third_status;
    }

    public static class ThirdStatus {
        public String weixin;
    }
}
