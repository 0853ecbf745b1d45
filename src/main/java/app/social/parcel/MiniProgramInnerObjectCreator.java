/*
 * Parcelable creator that rebuilds SocialShareMiniProgramInnerObject instances from a Parcel and
 * makes typed arrays of them.
 */
package app.social.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.socialsdk.bean.SocialShareMiniProgramInnerObject;

public final class MiniProgramInnerObjectCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        return new SocialShareMiniProgramInnerObject(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int size) {
        // The array has the concrete object type, with every slot starting null.
        return new SocialShareMiniProgramInnerObject[size];
    }
}
