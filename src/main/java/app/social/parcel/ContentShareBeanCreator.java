/*
 * Parcelable creator that rebuilds ContentShareBean objects from a Parcel and makes typed arrays
 * of them.
 */
package app.social.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.socialsdk.bean.ContentShareBean;

public final class ContentShareBeanCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        // The bean's Parcel constructor does the reading, so it must read fields in their written
        // order.
        return new ContentShareBean(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int size) {
        return new ContentShareBean[size];
    }
}
