/*
 * Concrete share request with no fields beyond the platform; its own CREATOR lets it come back
 * from a Parcel as this class rather than as the base.
 */
package com.privinia.client.android.socialsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.social.parcel.ContentShareBeanCreator;

/**
 * A share request of content that names only its target platform.
 */
public class ContentShareBean extends ContentShareBaseBean {

    public static final Parcelable.Creator CREATOR = new ContentShareBeanCreator();

    public ContentShareBean() {
    }

    public ContentShareBean(Parcel in) {
        super(in);
    }
}
