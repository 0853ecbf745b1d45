/*
 * Parcelled form of an image share after compression: bytes in imageData or a location in
 * imagePath, plus two flags. The QQ share path reads only imagePath, passing it as imageLocalUrl.
 */
package com.privinia.client.android.socialsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.social.parcel.ImageInnerObjectCreator;

/**
 * The image share as handed to a platform: compressed bytes or a path, and whether a path is to be
 * shared as a file or as bytes.
 */
public class SocialShareImageInnerObject extends ContentShareBaseBean {

    public static final Parcelable.Creator CREATOR = new ImageInnerObjectCreator();

    public byte[] imageData;
    public String imagePath;
    public boolean saveAsFile;
    public boolean localImage;

    public SocialShareImageInnerObject() {
    }

    public SocialShareImageInnerObject(Parcel in) {
        super(in);
        // createByteArray matches writeByteArray, so a null imageData comes back as null rather
        // than as an empty array.
        imageData = in.createByteArray();
        imagePath = in.readString();
        // Booleans travel as ints written as 1 or 0; any nonzero value reads back as true.
        saveAsFile = in.readInt() != 0;
        localImage = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByteArray(imageData);
        dest.writeString(imagePath);
        dest.writeInt(saveAsFile ? 1 : 0);
        dest.writeInt(localImage ? 1 : 0);
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSaveAsFile() {
        return saveAsFile;
    }

    public boolean isLocalImage() {
        return localImage;
    }
}
