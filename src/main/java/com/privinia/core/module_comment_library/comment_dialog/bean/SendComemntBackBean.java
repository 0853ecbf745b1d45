/*
 * Decodes the comment submit reply; the created comment's id is reached through
 * getData().getComment_ID().
 */
package com.privinia.core.module_comment_library.comment_dialog.bean;

/**
 * Reply of the comment submit endpoint; data names the comment that was created.
 */
public class SendComemntBackBean extends BaseBean {
    public BackBean data;

    public BackBean getData() {
        return data;
    }

    /**
     * The created comment.
     */
    public static class BackBean {
        /**
         * Kept as text and null until assigned, so read it only after checking data.
         */
        public String comment_ID;

        public String getComment_ID() {
            return comment_ID;
        }
    }
}
