/*
 * Parcelable creator that rebuilds a CommentUserBean through its Parcel constructor and makes
 * typed arrays of the requested size.
 */
package comment.dialog.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinia.core.module_comment_library.comment_dialog.CommentUserBean;

public final class CommentUserBeanCreator implements Parcelable.Creator<CommentUserBean> {

    @Override
    public CommentUserBean createFromParcel(Parcel in) {
        return new CommentUserBean(in);
    }

    @Override
    public CommentUserBean[] newArray(int size) {
        return new CommentUserBean[size];
    }
}
