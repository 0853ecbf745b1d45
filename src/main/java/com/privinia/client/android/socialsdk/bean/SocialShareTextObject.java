/*
 * Share request with one text field; QQ's buildShareParams puts it in summary with req_type 1 and
 * sets no title or URL.
 */
package com.privinia.client.android.socialsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.social.parcel.ShareTextObjectCreator;

/**
 * Shares a plain text.
 */
public class SocialShareTextObject extends ContentShareBaseBean {

    public static final Parcelable.Creator CREATOR = new ShareTextObjectCreator();

    public String text;

    public SocialShareTextObject() {
    }

    public SocialShareTextObject(Parcel in) {
        super(in);
        // Read after the platform string, matching writeToParcel.
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
    }

    public String getText() {
        return text;
    }
}
