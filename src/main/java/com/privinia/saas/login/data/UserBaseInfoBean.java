package com.privinia.saas.login.data;

/**
 * Profile of the logged-in user, the "data" of the server's user-info reply.
 */
public class UserBaseInfoBean {
    public String nickname;
    public String avatar;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
