/*
 * Caller-facing web page share that parcels the thumbnail as a whole Bitmap after four strings;
 * SocialShareWebpageInnerObject carries the same page with bytes instead. QQ's buildShareParams
 * does not match this class, so it yields an empty Bundle for it.
 */
package com.privinia.client.android.socialsdk.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.social.parcel.WebpageObjectCreator;

/**
 * Shares a web page: its URL, title, description and a thumbnail (bitmap or image path/URL).
 */
public class SocialShareWebpageObject extends ContentShareBaseBean {

    public static final Parcelable.Creator CREATOR = new WebpageObjectCreator();

    public String url;
    public String title;
    public String description;
    public String imagePath;
    public Bitmap thumbBitmap;

    public SocialShareWebpageObject() {
    }

    public SocialShareWebpageObject(Parcel in) {
        super(in);
        url = in.readString();
        title = in.readString();
        description = in.readString();
        imagePath = in.readString();
        // Bitmap's class loader lets readParcelable find Bitmap's CREATOR; a null bitmap reads
        // back as null.
        thumbBitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imagePath);
        dest.writeParcelable(thumbBitmap, flags);
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }
}
