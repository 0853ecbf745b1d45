/*
 * Parsed avatar-upload reply; the stored address sits at data.avatar, which stays null unless
 * filled.
 */
package com.privinia.client.android.module_user.ui.beans;

import com.privinia.zzkit.bean.BaseBean;

/**
 * Reply of the avatar upload: the address of the stored avatar.
 */
public class UpdateAvatarResponse extends BaseBean {
    public Data data;

    public static class Data {
        public String avatar;
    }
}
