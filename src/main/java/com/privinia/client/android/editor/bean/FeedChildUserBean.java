/*
 * Describes the author attached to a feed item or a published article, with follow state, avatars,
 * ids, referral text, a role object and flags. Several values come under two field names, and
 * getArticle_avatar, getAvatar, getArticle_user_privinia_id, getUser_privinia_id and getReferrals
 * fall back from one name to the other, so they return a non-empty value whenever either field has
 * one. Each of these checks its own field first, so paired getters differ only when both fields
 * are set to different values. Only three int flags and author_role have setters; type and the
 * string fields are filled by direct assignment.
 */
package com.privinia.client.android.editor.bean;

import android.text.TextUtils;

public class FeedChildUserBean {
    //0，不允许展示；1-允许展示
    public int allow_show_follow;
    public String anonymous;
    public String article_avatar;
    //频道字段：白名单来源，为空为投稿
    public String article_origin;
    //频道字段：推荐理由
    public String article_referrals;
    public String article_user_privinia_id;
    /**
     * author_role is null until set, and getAuthor_role returns it as is.
     */
    public AuthorRole author_role;
    //用户头像
    public String avatar;
    //0：没关注 1：已经关注;
    public int is_follow;

    public String model_type;
    //推荐理由
    public String referrals;
    public int type;
    //是否为生活家 1-生活家 0-非生活家
    public int user_is_shenghuojia;
    public String user_privinia_id;

    public int getAllow_show_follow() {
        return allow_show_follow;
    }

    public String getAnonymous() {
        return anonymous;
    }

    public String getArticle_avatar() {
        // Example: article_avatar "" and avatar "a.jpg" gives "a.jpg", while a non-empty
        // article_avatar wins. When both are empty it returns its own field, so the result is null
        // or "" depending on what that field holds.
        if (!TextUtils.isEmpty(article_avatar)) {
            return article_avatar;
        } else if (!TextUtils.isEmpty(avatar)) {
            return avatar;
        } else {
            return article_avatar;
        }
    }

    public String getArticle_origin() {
        return article_origin;
    }

    public String getArticle_referrals() {
        return article_referrals;
    }

    public String getArticle_user_privinia_id() {
        // Returns user_privinia_id only when article_user_privinia_id is null or empty; if both
        // are empty its own field comes back as stored.
        if (!TextUtils.isEmpty(article_user_privinia_id)) {
            return article_user_privinia_id;
        } else if (!TextUtils.isEmpty(user_privinia_id)) {
            return user_privinia_id;
        } else {
            return article_user_privinia_id;
        }
    }

    public AuthorRole getAuthor_role() {
        return author_role;
    }

    public String getAvatar() {
        // Same fallback as getArticle_avatar with the order swapped, so the two differ only when
        // both fields are non-empty and unequal.
        if (!TextUtils.isEmpty(avatar)) {
            return avatar;
        } else if (!TextUtils.isEmpty(article_avatar)) {
            return article_avatar;
        } else {
            return avatar;
        }
    }

    public int getIs_follow() {
        return is_follow;
    }

    public String getModel_type() {
        return model_type;
    }

    public String getReferrals() {
        // The second and third branches both return article_referrals, so when both fields are
        // empty the result is article_referrals as stored, null or "". getArticle_referrals itself
        // has no fallback.
        if (!TextUtils.isEmpty(referrals)) {
            return referrals;
        } else if (!TextUtils.isEmpty(article_referrals)) {
            return article_referrals;
        } else {
            return article_referrals;
        }
    }

    public int getType() {
        return type;
    }

    public int getUser_is_shenghuojia() {
        return user_is_shenghuojia;
    }

    public String getUser_privinia_id() {
        // Prefers user_privinia_id; this and getArticle_user_privinia_id agree only when one side is
        // empty.
        if (!TextUtils.isEmpty(user_privinia_id)) {
            return user_privinia_id;
        } else if (!TextUtils.isEmpty(article_user_privinia_id)) {
            return article_user_privinia_id;
        } else {
            return user_privinia_id;
        }
    }

    public void setAllow_show_follow(int allow_show_follow) {
        this.allow_show_follow = allow_show_follow;
    }

    public void setAuthor_role(AuthorRole author_role) {
        this.author_role = author_role;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setUser_is_shenghuojia(int user_is_shenghuojia) {
        this.user_is_shenghuojia = user_is_shenghuojia;
    }
    /**
     * Holds the official authentication text and icon strings, both null until set.
     */
    public static class AuthorRole {
        public String official_auth_desc;

        public String official_auth_icon;

        public String getOfficial_auth_desc() {
            return official_auth_desc;
        }

        public String getOfficial_auth_icon() {
            return official_auth_icon;
        }

        public void setOfficial_auth_desc(String official_auth_desc) {
            this.official_auth_desc = official_auth_desc;
        }

        public void setOfficial_auth_icon(String official_auth_icon) {
            this.official_auth_icon = official_auth_icon;
        }
    }

}
