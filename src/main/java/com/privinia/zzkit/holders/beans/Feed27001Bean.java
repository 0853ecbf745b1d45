/*
 * Adds four String fields to the shared FeedHolderBean content. The price and the want count
 * arrive as ready-made display text, so nothing here parses or formats numbers. Each getter
 * returns its field unchanged, which may be null.
 */
package com.privinia.zzkit.holders.beans;

/**
 * Product card 27001: corner marker, price text and how many want it.
 */
public class Feed27001Bean extends FeedHolderBean {
    public String article_pro_type;
    public String top_left_corner_marker;
    public String article_str_price;
    public String article_max_num_text;

    public String getArticle_pro_type() {
        return article_pro_type;
    }

    public String getTop_left_corner_marker() {
        return top_left_corner_marker;
    }

    public String getArticle_str_price() {
        return article_str_price;
    }

    public String getArticle_max_num_text() {
        return article_max_num_text;
    }
}
