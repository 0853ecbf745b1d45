/*
 * Describes one downloadable emoji group; every field is plain text with a getter, and nothing
 * here downloads or checks the zip.
 */
package com.privinia.core.module_comment_library.beans;

/**
 * One emoji group as the server lists it: its name, the zip to download with its MD5 hash, the
 * image shown on its tab and the VIP level it needs.
 */
public class DynamicEmojiBean {
    public String group_name;
    public String hash_id;
    public String zip_name;
    public String tab_emoji_name;
    /**
     * Text, not a number, so a comparison with a user's level has to parse it first.
     */
    public String vip_level;

    public String getGroup_name() {
        return group_name;
    }

    public String getHash_id() {
        return hash_id;
    }

    public String getZip_name() {
        return zip_name;
    }

    public String getTab_emoji_name() {
        return tab_emoji_name;
    }

    public String getVip_level() {
        return vip_level;
    }
}
