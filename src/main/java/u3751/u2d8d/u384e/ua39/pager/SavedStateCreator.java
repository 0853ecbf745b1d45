/*
 * Raw Parcelable.Creator that rebuilds CirclePageIndicator.SavedState objects from a Parcel and
 * allocates typed arrays of them. This is how that indicator's saved state is restored.
 */
package u3751.u2d8d.u384e.ua39.pager;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.core.lego.widget.CirclePageIndicator;

public final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return new CirclePageIndicator.SavedState(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new CirclePageIndicator.SavedState[size];
    }

}
