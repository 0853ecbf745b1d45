/*
 * Parsed home-header reply; data.nickname and data.avatar stay null until the reply fills them, so
 * check data first.
 */
package com.privinia.client.android.module_user.ui.beans;

import com.privinia.zzkit.bean.BaseBean;

/**
 * Reply of the user home header endpoint: the user's nickname and avatar.
 */
public class UserInfoBean extends BaseBean {
    public Data data;

    public static class Data {
        public String nickname;
        public String avatar;
    }
}
