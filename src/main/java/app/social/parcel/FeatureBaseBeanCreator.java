/*
 * Parcelable creator that rebuilds SocialFeatureBaseBean objects from a Parcel and makes typed
 * arrays of them.
 */
package app.social.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.socialsdk.bean.SocialFeatureBaseBean;

public final class FeatureBaseBeanCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        return new SocialFeatureBaseBean(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int size) {
        // The array has the concrete bean type, with every slot starting null.
        return new SocialFeatureBaseBean[size];
    }
}
