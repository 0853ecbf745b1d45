/*
 * Result of a sign-in, sent back to the caller in the Intent extra key_activity_result_data. All
 * six fields are strings, expiresIn included, and a platform fills only what it returns: the QQ
 * listener sets openid, accessToken and expiresIn and leaves unionid, uid and refreshToken null.
 */
package com.privinia.client.android.socialsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.social.parcel.AuthResultBeanCreator;

/**
 * What a platform returned for a sign-in: the user's ids and the tokens.
 */
public class SocialAuthResultBean extends SocialFeatureBaseBean {

    public static final Parcelable.Creator CREATOR = new AuthResultBeanCreator();

    public String openid;
    public String unionid;
    public String uid;
    public String accessToken;
    public String refreshToken;
    public String expiresIn;

    public SocialAuthResultBean() {
    }

    public SocialAuthResultBean(Parcel in) {
        super(in);
        // Six strings read in exactly the order writeToParcel writes them; a new field must go at
        // the same position on both sides.
        openid = in.readString();
        unionid = in.readString();
        uid = in.readString();
        accessToken = in.readString();
        refreshToken = in.readString();
        expiresIn = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(openid);
        dest.writeString(unionid);
        dest.writeString(uid);
        dest.writeString(accessToken);
        dest.writeString(refreshToken);
        dest.writeString(expiresIn);
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }
}
