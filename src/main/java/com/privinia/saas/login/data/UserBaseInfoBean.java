/*
 * Holds the profile as three strings and makes it Parcelable so it can travel in an Intent, as the
 * login screen's result does.
 */
package com.privinia.saas.login.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Profile of the logged-in user, the "data" of the server's user-info reply.
 */
public class UserBaseInfoBean implements Parcelable {
    public String nickname;
    public String avatar;
    /** "true" when the account has a mobile number. */
    public String is_bind_mobile;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public static final Creator<UserBaseInfoBean> CREATOR = new Creator<UserBaseInfoBean>() {
        @Override
        public UserBaseInfoBean createFromParcel(Parcel in) {
            // Reads the strings in the exact order writeToParcel writes them. A new field has to
            // go into both methods at the same position, or every later field reads the wrong
            // value.
            UserBaseInfoBean bean = new UserBaseInfoBean();
            bean.nickname = in.readString();
            bean.avatar = in.readString();
            bean.is_bind_mobile = in.readString();
            return bean;
        }

        @Override
        public UserBaseInfoBean[] newArray(int size) {
            return new UserBaseInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, since the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(is_bind_mobile);
    }
}
