/*
 * Parcelable creator that rebuilds an ItemBean from a parcel through its Parcel constructor and
 * allocates ItemBean arrays of the requested size.
 */
package app.seltelix.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.core.utilebar.bean.ItemBean;

public final class ItemBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new ItemBean(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new ItemBean[size];
    }
}
