/*
 * Holds two values per tag: the title text and an int flag. When the flag is unset, Java's default
 * of 0 applies, so the tag is not highlighted.
 */
package com.privinia.zzkit.holders.beans;

/**
 * One tag shown under a feed article; a highlighted tag (is_highlighted 1) gets the accent style.
 */
public class ArticleTag {
    public String article_title;
    public int is_highlighted;

    public String getArticle_title() {
        return article_title;
    }

    public int getIs_highlighted() {
        return is_highlighted;
    }
}
