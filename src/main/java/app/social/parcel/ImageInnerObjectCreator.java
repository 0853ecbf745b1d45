/*
 * Parcelable creator that rebuilds SocialShareImageInnerObject instances from a Parcel and makes
 * typed arrays of them.
 */
package app.social.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.socialsdk.bean.SocialShareImageInnerObject;

public final class ImageInnerObjectCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        // The object's Parcel constructor does the reading, so it must read fields in their
        // written order.
        return new SocialShareImageInnerObject(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int size) {
        return new SocialShareImageInnerObject[size];
    }
}
