/*
 * Parcelable model that carries type, tab_name and a nullable row_total across a Parcel; rows is
 * not written, so it comes back null after a round trip.
 */
package com.privinia.zzkit.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class FilterBean implements Parcelable {
    public static final Parcelable.Creator<FilterBean> CREATOR = new Parcelable.Creator<FilterBean>() {
        @Override // android.os.Parcelable.Creator
        public FilterBean createFromParcel(Parcel source) {
            return new FilterBean(source);
        }

        @Override // android.os.Parcelable.Creator
        public FilterBean[] newArray(int size) {
            return new FilterBean[size];
        }
    };
    public List<FilterSort> rows;
    public Integer row_total;
    public String tab_name;
    public String type;

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero because none of the parceled fields is a file descriptor.
        return 0;
    }

    /**
     * Must read in the order writeToParcel writes: type, tab_name, a presence byte, then the int
     * only when that byte is non-zero.
     */
    public FilterBean(Parcel source) {
        this.type = source.readString();
        this.tab_name = source.readString();
        if (source.readByte() == 0) {
            this.row_total = null;
        } else {
            this.row_total = Integer.valueOf(source.readInt());
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.tab_name);
        // Example: row_total 5 writes byte 1 then 5, while null writes only byte 0, which the
        // constructor turns back into null.
        if (this.row_total == null) {
            dest.writeByte((byte) 0);
            return;
        }
        dest.writeByte((byte) 1);
        dest.writeInt(this.row_total.intValue());
    }
}
