/*
 * Root of the parcelled requests; it writes and reads nothing itself, so every subclass calls
 * super first and then handles its own fields in one fixed order.
 */
package com.privinia.client.android.socialsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.social.parcel.FeatureBaseBeanCreator;

/**
 * Base of every request handed to a platform's intermediate Activity (auth, share, mini program);
 * it travels in the Intent as a Parcelable.
 */
public class SocialFeatureBaseBean implements Parcelable {

    public static final Parcelable.Creator CREATOR = new FeatureBaseBeanCreator();

    public SocialFeatureBaseBean() {
    }

    public SocialFeatureBaseBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
