/*
 * Moves one activity result through a Parcel. The constructor reads requestCode, resultCode and
 * data in exactly the order writeToParcel writes them.
 */
package com.privinia.core.compat.result;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import detail.result.ResultBeanCreator;

/**
 * One activity result (request code, result code and data), parcelable so it can be passed on.
 */
public class ResultBean implements Parcelable {
    /**
     * Rebuilding goes through ResultBeanCreator, installed as the static CREATOR that Parcelable
     * requires.
     */
    public static final Parcelable.Creator CREATOR = new ResultBeanCreator();

    public int requestCode;
    public int resultCode;
    public Intent data;

    public ResultBean(Parcel source) {
        requestCode = source.readInt();
        resultCode = source.readInt();
        // The Intent class loader is passed so the nested Intent can be rebuilt; a null data is
        // written and read back as null.
        data = source.readParcelable(Intent.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestCode);
        dest.writeInt(resultCode);
        dest.writeParcelable(data, flags);
    }
}
