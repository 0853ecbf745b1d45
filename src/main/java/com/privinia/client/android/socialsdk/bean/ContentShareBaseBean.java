/*
 * Adds the target platform string to every parcelled share request; each share class extends it,
 * and the base Activity routes any instance of it to share.
 */
package com.privinia.client.android.socialsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.social.parcel.ContentShareBaseBeanCreator;

/**
 * Base of every share request: the target ("wx_session", "wx_timeline", "wx_favorite", "wb",
 * "qq_session", "qq_zone").
 */
public class ContentShareBaseBean extends SocialFeatureBaseBean {

    public static final Parcelable.Creator CREATOR = new ContentShareBaseBeanCreator();

    public String platform;

    public ContentShareBaseBean() {
    }

    public ContentShareBaseBean(Parcel in) {
        super(in);
        // Read right after the superclass fields, matching writeToParcel's order; subclasses read
        // their own fields after this one.
        platform = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(platform);
    }

    public String getPlatform() {
        return platform;
    }

    public String getSharePlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
