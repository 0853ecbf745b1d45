/*
 * Caller-facing mini program share. It carries two titles, title and shareTitle, and the thumbnail
 * as a live bitmap or an image path or URL, but no program type field. All eight fields are read
 * back in the order writeToParcel writes them.
 */
package com.privinia.client.android.socialsdk.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.social.parcel.MiniProgramObjectCreator;

/**
 * Shares a WeChat mini program card: the program (user name, path, type), the fallback web page,
 * the texts and a thumbnail (bitmap or image path/URL).
 */
public class SocialShareMiniProgramObject extends ContentShareBaseBean {

    public static final Parcelable.Creator CREATOR = new MiniProgramObjectCreator();

    public String userName;
    public String path;
    public String webpageUrl;
    public String title;
    /**
     * Parcelled separately from title, between title and description, so both values survive the
     * trip.
     */
    public String shareTitle;
    public String description;
    public String imagePath;
    public Bitmap thumbBitmap;

    public SocialShareMiniProgramObject() {
    }

    public SocialShareMiniProgramObject(Parcel in) {
        super(in);
        userName = in.readString();
        path = in.readString();
        webpageUrl = in.readString();
        title = in.readString();
        shareTitle = in.readString();
        description = in.readString();
        imagePath = in.readString();
        // Read last, as written last; a null bitmap comes back as null.
        thumbBitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(userName);
        dest.writeString(path);
        dest.writeString(webpageUrl);
        dest.writeString(title);
        dest.writeString(shareTitle);
        dest.writeString(description);
        dest.writeString(imagePath);
        dest.writeParcelable(thumbBitmap, flags);
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getShareTitle() {
        return shareTitle;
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
