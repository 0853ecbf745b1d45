/*
 * Parcelable creator that rebuilds SocialAuthResultBean objects from a Parcel and makes typed
 * arrays of them.
 */
package app.social.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.socialsdk.bean.SocialAuthResultBean;

public final class AuthResultBeanCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        // The bean's Parcel constructor does the reading, so it must read fields in their written
        // order.
        return new SocialAuthResultBean(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int size) {
        return new SocialAuthResultBean[size];
    }
}
