/*
 * A plain holder whose getters return the public fields unchanged, with no conversion. Every count
 * arrives and leaves as a String, so a caller that needs a number must parse it and must allow for
 * null when the value was absent.
 */
package com.privinia.zzkit.holders.beans;

/**
 * A card's counts: comments, favourites, likes and worth / not-worth votes.
 */
public class ArticleInteractionBean {
    public String article_comment;
    public String article_collection;
    public String article_rating;
    public String article_worthy;
    public String article_unworthy;

    public String getArticle_comment() {
        return article_comment;
    }

    public String getArticle_collection() {
        return article_collection;
    }

    public String getArticle_rating() {
        return article_rating;
    }

    public String getArticle_worthy() {
        return article_worthy;
    }

    public String getArticle_unworthy() {
        return article_unworthy;
    }
}
