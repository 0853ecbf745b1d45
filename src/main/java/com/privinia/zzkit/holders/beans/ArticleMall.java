/*
 * Carries only the mall's display title, which its getter returns unchanged.
 */
package com.privinia.zzkit.holders.beans;

/**
 * A mall that sells a feed card's goods.
 */
public class ArticleMall {
    public String article_title;

    public String getArticle_title() {
        return article_title;
    }
}
