package com.privinia.zzkit.holders.beans;

/**
 * Content of a product card (cell type 12025): picture, collection count and author name besides
 * the title.
 */
public class Feed12025Bean extends FeedHolderBean {
    public String article_pic;
    public String article_collection;
    public String nickname;

    public String getArticle_pic() {
        return article_pic;
    }

    public String getArticle_collection() {
        return article_collection;
    }

    public String getNickname() {
        return nickname;
    }
}
