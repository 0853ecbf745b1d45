/*
 * Parcelled mini program share after the thumbnail becomes bytes: it keeps the program fields and
 * the texts, adds an int miniProgramType, and has no shareTitle or bitmap unlike
 * SocialShareMiniProgramObject. Eight fields follow the platform string in one fixed order on both
 * write and read.
 */
package com.privinia.client.android.socialsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.social.parcel.MiniProgramInnerObjectCreator;

/**
 * The mini program share as handed to WeChat, with the thumbnail compressed to bytes.
 */
public class SocialShareMiniProgramInnerObject extends ContentShareBaseBean {

    public static final Parcelable.Creator CREATOR = new MiniProgramInnerObjectCreator();

    public String userName;
    public String path;
    public String webpageUrl;
    public int miniProgramType;
    public String title;
    public String description;
    public String imagePath;
    /**
     * Thumbnail bytes; writeByteArray copies the whole array into the Parcel, so the Intent grows
     * with it.
     */
    public byte[] thumbData;

    public SocialShareMiniProgramInnerObject() {
    }

    public SocialShareMiniProgramInnerObject(Parcel in) {
        super(in);
        userName = in.readString();
        path = in.readString();
        webpageUrl = in.readString();
        // The one int among the strings; reading it at another position would misread every field
        // after it.
        miniProgramType = in.readInt();
        title = in.readString();
        description = in.readString();
        imagePath = in.readString();
        // A null thumbData written by writeByteArray reads back as null.
        thumbData = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(userName);
        dest.writeString(path);
        dest.writeString(webpageUrl);
        dest.writeInt(miniProgramType);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imagePath);
        dest.writeByteArray(thumbData);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public int getMiniProgramType() {
        return miniProgramType;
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
