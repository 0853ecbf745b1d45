/*
 * Rebuilds Workspace.SavedState from a parcel for state restore; newArray yields an array of that
 * type with null slots.
 */
package editor.face;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.client.android.editor.view.faceview.Workspace;

public final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new Workspace.SavedState(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        return new Workspace.SavedState[size];
    }
}
