/*
 * Parcelable creator that rebuilds SocialAuthReqBean objects from a Parcel and makes typed arrays
 * of them.
 */
package app.social.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.socialsdk.bean.SocialAuthReqBean;

public final class AuthReqBeanCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        return new SocialAuthReqBean(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int size) {
        // The array has the concrete bean type, with every slot starting null.
        return new SocialAuthReqBean[size];
    }
}
