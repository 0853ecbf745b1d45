/*
 * Holds three Strings, each returned unchanged by its getter. The referrals field holds the name
 * that is shown, and any of the three may be null when the reply omits it.
 */
package com.privinia.zzkit.holders.beans;

/**
 * The author of a feed card: avatar, shown name (referrals) and official badge.
 */
public class UserDataBean {
    public String avatar;
    public String referrals;
    public String official_auth_icon;

    public String getAvatar() {
        return avatar;
    }

    public String getReferrals() {
        return referrals;
    }

    public String getOfficial_auth_icon() {
        return official_auth_icon;
    }
}
