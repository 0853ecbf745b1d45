/*
 * Holds one decoded comment page: the outer response wraps Data, and Data carries the two counts,
 * the article author's id, name and avatar, and the rows in the order received.
 */
package com.privinia.core.module_comment_library.beans;

import com.privinia.zzkit.bean.BaseBean;

import java.util.List;

/**
 * One page of an article's comments (or of one comment's replies), with the article's author and
 * the counts: total comments and total root comments.
 */
public class CommentListResponse extends BaseBean {
    /**
     * No initializer, so data is null until something assigns it; check getData before reading
     * Data.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public int total;
        public int total_root;
        public String author_id;
        public String author_name;
        public String author_avatar;
        /**
         * getRows hands back this same list, not a copy, so a change to it shows to every holder
         * of this Data.
         */
        public List<CommentItemBean> rows;

        public int getTotal() {
            return total;
        }

        public int getTotal_root() {
            return total_root;
        }

        public String getAuthor_id() {
            return author_id;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public String getAuthor_avatar() {
            return author_avatar;
        }

        public List<CommentItemBean> getRows() {
            return rows;
        }
    }
}
