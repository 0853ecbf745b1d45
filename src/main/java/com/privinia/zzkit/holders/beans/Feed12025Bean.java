/*
 * Adds one String count to the shared FeedHolderBean fields, and its getter returns that count
 * unchanged.
 */
package com.privinia.zzkit.holders.beans;

/**
 * Post card 12025: picture, title, author and its favourite count.
 */
public class Feed12025Bean extends FeedHolderBean {
    public String article_collection;

    public String getArticle_collection() {
        return article_collection;
    }
}
