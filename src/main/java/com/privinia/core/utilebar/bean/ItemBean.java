/*
 * A final pair of count text and checked flag that can be written to a Parcel; the platform looks
 * up CREATOR to rebuild it.
 */
package com.privinia.core.utilebar.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.seltelix.parcel.ItemBeanCreator;

/**
 * One button of the util bar as the page loaded it: its count text and whether the user has it
 * checked (liked, favourited, voted).
 */
public class ItemBean implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ItemBean> CREATOR = new ItemBeanCreator();

    public final String text;
    public final boolean checked;

    public ItemBean(String text, boolean checked) {
        this.text = text;
        this.checked = checked;
    }

    public ItemBean(Parcel source) {
        this.text = source.readString();
        // Reads in the order writeToParcel writes, string then byte; any nonzero byte counts as
        // checked.
        this.checked = source.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
