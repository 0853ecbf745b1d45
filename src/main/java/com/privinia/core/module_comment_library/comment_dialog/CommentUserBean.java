/*
 * Carries a comment author's id, name and portrait URL. Gson can read it from JSON under the key
 * named on each field, and it can be passed between Android components as a Parcelable.
 */
package com.privinia.core.module_comment_library.comment_dialog;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import comment.dialog.base.CommentUserBeanCreator;

@Keep
public class CommentUserBean implements Parcelable{


    @SerializedName("mAuthorPriviniaId")
    public String mAuthorPriviniaId;

    @SerializedName("mAuthorName")
    public String mAuthorName;

    @SerializedName("mAuthorPortraitUrl")
    public String mAuthorPortraitUrl;

    public CommentUserBean() {

    }

    /**
     * Arguments come name first, then id, which differs from the order the fields are declared in.
     */
    public CommentUserBean(String authorName,String authorPriviniaId, String authorPortraitUrl) {
        this.mAuthorName = authorName;
        this.mAuthorPriviniaId = authorPriviniaId;
        this.mAuthorPortraitUrl = authorPortraitUrl;

    }

    /**
     * Must read the three strings in exactly the order writeToParcel writes them: name, id,
     * portrait URL. Changing one side without the other swaps field values.
     */
    public CommentUserBean(Parcel in) {//从Parcel中按写入顺序读取字段
        mAuthorName = in.readString();
        mAuthorPriviniaId = in.readString();
        mAuthorPortraitUrl = in.readString();
    }

    @Override
    public int describeContents() {//返回当前对象的内容描述   如果含有文件描述返回1   否则返回0
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {//序列化 向物体中写入序列化对象
        dest.writeString(mAuthorName);
        dest.writeString(mAuthorPriviniaId);
        dest.writeString(mAuthorPortraitUrl);
    }





    public static final  Creator<CommentUserBean> CREATOR = new CommentUserBeanCreator();

}
