/*
 * Caller-facing image share holding the bitmap itself or a path or URL; the bitmap is parcelled
 * whole through writeParcelable, and a null bitmap round-trips as null.
 */
package com.privinia.client.android.socialsdk.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.social.parcel.ShareImageObjectCreator;

/**
 * Shares an image, given as a bitmap or as a path or URL; it is compressed into a
 * SocialShareImageInnerObject before the platform sees it.
 */
public class SocialShareImageObject extends ContentShareBaseBean {

    public static final Parcelable.Creator CREATOR = new ShareImageObjectCreator();

    public Bitmap imageBitmap;
    public String imagePath;

    public SocialShareImageObject() {
    }

    public SocialShareImageObject(Parcel in) {
        super(in);
        // Read after the platform and before imagePath, as written; Bitmap's class loader lets
        // readParcelable find Bitmap's CREATOR.
        imageBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        imagePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(imageBitmap, flags);
        dest.writeString(imagePath);
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public String getImagePath() {
        return imagePath;
    }
}
