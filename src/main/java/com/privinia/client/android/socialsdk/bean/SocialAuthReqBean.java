/*
 * Parcelled sign-in request; the base Activity sends any instance of it, subclasses included, to
 * authorize.
 */
package com.privinia.client.android.socialsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.social.parcel.AuthReqBeanCreator;

/**
 * A sign-in request: the platform (1 WeChat, 2 Weibo, 3 QQ) and the auth mode (0: the configured
 * one; 2: the platform's app must be installed).
 */
public class SocialAuthReqBean extends SocialFeatureBaseBean {

    public static final Parcelable.Creator CREATOR = new AuthReqBeanCreator();

    public int platform;
    public int authMode;

    public SocialAuthReqBean() {
    }

    public SocialAuthReqBean(Parcel in) {
        super(in);
        // Both ints are read in the order writeToParcel writes them, after the superclass;
        // swapping either side would silently exchange platform and authMode.
        platform = in.readInt();
        authMode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(platform);
        dest.writeInt(authMode);
    }

    public int getPlatform() {
        return platform;
    }

    public int getAuthMode() {
        return authMode;
    }
}
