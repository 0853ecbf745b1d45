/*
 * Parcelled request to open a mini program; the base Activity routes it to launchMiniProgram, and
 * a platform that does not override that method, as QQ does not, answers at once with the base
 * result code.
 */
package com.privinia.client.android.socialsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.social.parcel.TargetMiniProgramReqBeanCreator;

/**
 * A request to open a WeChat mini program at a path.
 */
public class TargetMiniProgramReqBean extends SocialFeatureBaseBean {

    public static final Parcelable.Creator CREATOR = new TargetMiniProgramReqBeanCreator();

    public String userName;
    public String path;
    public int miniprogramType;

    public TargetMiniProgramReqBean() {
    }

    public TargetMiniProgramReqBean(Parcel in) {
        super(in);
        userName = in.readString();
        path = in.readString();
        // The int is read last, as written last.
        miniprogramType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(userName);
        dest.writeString(path);
        dest.writeInt(miniprogramType);
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public int getMiniprogramType() {
        return miniprogramType;
    }
}
