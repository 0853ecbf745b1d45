/*
 * Parcelled web page share after the thumbnail bitmap becomes bytes. QQ builds its share
 * parameters from url, title, description and imagePath (as imageUrl) and does not read thumbData.
 */
package com.privinia.client.android.socialsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.social.parcel.WebpageInnerObjectCreator;

/**
 * The web page share as handed to a platform, with the thumbnail compressed to bytes.
 */
public class SocialShareWebpageInnerObject extends ContentShareBaseBean {

    public static final Parcelable.Creator CREATOR = new WebpageInnerObjectCreator();

    public String url;
    public String title;
    public String description;
    public String imagePath;
    public byte[] thumbData;

    public SocialShareWebpageInnerObject() {
    }

    public SocialShareWebpageInnerObject(Parcel in) {
        super(in);
        // Four strings then the byte array, in the order writeToParcel writes them; a change on
        // one side must be mirrored on the other.
        url = in.readString();
        title = in.readString();
        description = in.readString();
        imagePath = in.readString();
        // A null array written by writeByteArray reads back as null, not as an empty array.
        thumbData = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imagePath);
        dest.writeByteArray(thumbData);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }
}
