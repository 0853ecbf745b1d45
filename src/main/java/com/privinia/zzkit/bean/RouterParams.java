/*
 * Mutable pair of strings; channel is always stored as text, and the int overloads convert through
 * String.valueOf, so 5 becomes "5".
 */
package com.privinia.zzkit.bean;

/**
 * The article a redirect starts from (its id and channel), sent along when a shop link asks the
 * server for an ISV code.
 */
public class RouterParams {
    public String article_id;
    public String channel;

    /**
     * Leaves both fields null until they are set.
     */
    public RouterParams() {
    }

    public RouterParams(String article_id, String channel) {
        this.article_id = article_id;
        this.channel = channel;
    }

    public RouterParams(String article_id, int channel) {
        // Delegates, so the int and String constructors end in the same state.
        this(article_id, String.valueOf(channel));
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannelId(String channel) {
        this.channel = channel;
    }

    public void setChannelId(int channel) {
        this.channel = String.valueOf(channel);
    }
}
