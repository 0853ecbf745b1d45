/*
 * Parcelable creator that rebuilds ResultBean objects from a Parcel and allocates ResultBean
 * arrays; being untyped, it returns Object.
 */
package detail.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.core.compat.result.ResultBean;

public final class ResultBeanCreator implements Parcelable.Creator {


    @Override
    public Object createFromParcel(Parcel source) {
        return new ResultBean(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new ResultBean[size];
    }
}
