/*
 * Holds what is needed to send a comment or reply: target article and channel, parent id, where
 * the send happens, where a reply came from, the text, and extra string parameters. Fields are
 * public and also reachable through getters and setters. Nothing is validated, so anything left
 * unset stays null.
 */
package com.privinia.core.module_comment_library.comment_dialog.bean;

import java.util.HashMap;
import java.util.Map;

public class SendCommentParam {

    /**
     * Values for locationType; a new instance starts as TYPE_LOCATION_COMMENT.
     */
    public static final int TYPE_LOCATION_COMMENT = 0;
    public static final int TYPE_LOCATION_REPLY = 1;
    public static final int TYPE_LOCATION_REPLY_ME = 2;

    /**
     * Values for replay_from; an instance starts as FROM_ARTICLE_REPLAY (3) unless setReplay_from
     * changes it.
     */
    public static int FROM_PUSH = 1;
    public static int FROM_MINE_MESSAGE = 2;
    public static int FROM_ARTICLE_REPLAY = 3;
    public int replay_from = FROM_ARTICLE_REPLAY;

    public int locationType = TYPE_LOCATION_COMMENT;

    public String channel_id;

    public String articleId;

    public String articleTitle;

    public String parentId;

    public String comment;
    public Map<String,String> extraBusinessParams;

    public SendCommentParam() {
    }

    /**
     * Leaves articleTitle, comment and extraBusinessParams null; articleId comes before channelId
     * in the argument order.
     */
    public SendCommentParam(String articleId, String channelId ,String parentId,int locationType) {
        this.channel_id = channelId;
        this.articleId = articleId;
        this.parentId = parentId;
        this.locationType = locationType;
    }

    /**
     * Same as the four-argument constructor plus the title, which sits between channelId and
     * parentId.
     */
    public SendCommentParam(String articleId, String channelId ,String articleTitle,String parentId,int locationType) {
        this.channel_id = channelId;
        this.articleId = articleId;
        this.articleTitle = articleTitle;
        this.parentId = parentId;
        this.locationType = locationType;
    }

    public int getReplay_from() {
        return replay_from;
    }

    public void setReplay_from(int replay_from) {
        this.replay_from = replay_from;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    /**
     * Creates an empty HashMap on first call, so callers can put entries straight into the
     * returned map. After setExtraBusinessParams(null), the next call creates a fresh empty one.
     */
    public Map<String, String> getExtraBusinessParams() {
        if (extraBusinessParams == null) {
            extraBusinessParams = new HashMap<>();
        }
        return extraBusinessParams;
    }

    public void setExtraBusinessParams(Map<String, String> extraBusinessParams) {
        this.extraBusinessParams = extraBusinessParams;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }
}
