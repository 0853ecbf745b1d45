/*
 * Holds one comment or reply, with its replies nested in child_list, and travels between screens
 * as a Parcelable. The parcel constructor reads every field in the exact order writeToParcel
 * writes them. child_list is parcelled with the same CREATOR, so a whole reply tree is written and
 * read in one pass. comment_id and sort_v2 of the last comment shown form the paging cursor of the
 * list request.
 */
package com.privinia.core.module_comment_library.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One comment or reply as the list shows it; collapsedSubComment is the list's own state of the
 * comment's replies and is not sent by the server.
 */
public class CommentItemBean implements Parcelable {
    public String comment_id;
    public String user_privinia_id;
    public String display_name;
    public String headimg;
    public String content;
    public String creation_date;
    public String receive_name;
    /**
     * Server sort key; it is sent together with comment_id as the cursor for the next page.
     */
    public String sort_v2;
    public int up_num;
    public int comment_level;
    public int child_total;
    /**
     * Whether the current user has liked the comment; this flag and up_num both have setters, so
     * the list can change them in place.
     */
    public boolean hadZan;
    public boolean hiddenContent;
    /**
     * Also written to the parcel, so a parcelled copy keeps the collapsed state of the replies.
     */
    public boolean collapsedSubComment;
    /**
     * Starts empty, so a bean made by the default constructor never has a null list; the parcel
     * constructor replaces it with the list it reads.
     */
    public List<CommentItemBean> child_list = new ArrayList<>();

    public CommentItemBean() {
    }

    protected CommentItemBean(Parcel in) {
        comment_id = in.readString();
        user_privinia_id = in.readString();
        display_name = in.readString();
        headimg = in.readString();
        content = in.readString();
        creation_date = in.readString();
        receive_name = in.readString();
        sort_v2 = in.readString();
        up_num = in.readInt();
        comment_level = in.readInt();
        child_total = in.readInt();
        // Booleans travel as one byte each: 1 for true and 0 for false.
        hadZan = in.readByte() != 0;
        hiddenContent = in.readByte() != 0;
        collapsedSubComment = in.readByte() != 0;
        // Replies are read with this class's own CREATOR, so nesting is read back to whatever
        // depth was written.
        child_list = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the parcel constructor exactly; a new field has to go at
        // the same place in both.
        dest.writeString(comment_id);
        dest.writeString(user_privinia_id);
        dest.writeString(display_name);
        dest.writeString(headimg);
        dest.writeString(content);
        dest.writeString(creation_date);
        dest.writeString(receive_name);
        dest.writeString(sort_v2);
        dest.writeInt(up_num);
        dest.writeInt(comment_level);
        dest.writeInt(child_total);
        dest.writeByte((byte) (hadZan ? 1 : 0));
        dest.writeByte((byte) (hiddenContent ? 1 : 0));
        dest.writeByte((byte) (collapsedSubComment ? 1 : 0));
        dest.writeTypedList(child_list);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<CommentItemBean> CREATOR = new Creator<CommentItemBean>() {
        @Override
        public CommentItemBean createFromParcel(Parcel in) {
            return new CommentItemBean(in);
        }

        @Override
        public CommentItemBean[] newArray(int size) {
            return new CommentItemBean[size];
        }
    };

    public String getComment_id() {
        return comment_id;
    }

    public String getUser_privinia_id() {
        return user_privinia_id;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getContent() {
        return content;
    }

    public String getCreation_date() {
        return creation_date;
    }

    public String getReceive_name() {
        return receive_name;
    }

    public String getSort_v2() {
        return sort_v2;
    }

    public int getUp_num() {
        return up_num;
    }

    public void setUp_num(int up_num) {
        this.up_num = up_num;
    }

    public int getComment_level() {
        return comment_level;
    }

    public int getChild_total() {
        return child_total;
    }

    public boolean isHadZan() {
        return hadZan;
    }

    public void setHadZan(boolean hadZan) {
        this.hadZan = hadZan;
    }

    public boolean isHiddenContent() {
        return hiddenContent;
    }

    public boolean isCollapsedSubComment() {
        return collapsedSubComment;
    }

    public void setCollapsedSubComment(boolean collapsedSubComment) {
        this.collapsedSubComment = collapsedSubComment;
    }

    public List<CommentItemBean> getChild_list() {
        return child_list;
    }
}
