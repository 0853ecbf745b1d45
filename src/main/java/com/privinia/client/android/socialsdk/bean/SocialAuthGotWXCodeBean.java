/*
 * Adds no fields, so it parcels exactly like SocialAuthReqBean and, as a subclass, is still routed
 * to authorize by the base Activity; only its class tells the two apart.
 */
package com.privinia.client.android.socialsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.social.parcel.AuthGotWXCodeBeanCreator;

/**
 * A WeChat sign-in request whose result is only the auth code (the server exchanges it), not the
 * access token.
 */
public class SocialAuthGotWXCodeBean extends SocialAuthReqBean {

    public static final Parcelable.Creator CREATOR = new AuthGotWXCodeBeanCreator();

    public SocialAuthGotWXCodeBean() {
    }

    public SocialAuthGotWXCodeBean(Parcel in) {
        super(in);
    }
}
