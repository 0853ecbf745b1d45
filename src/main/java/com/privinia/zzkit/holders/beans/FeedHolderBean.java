package com.privinia.zzkit.holders.beans;

/**
 * Content of a feed card. cell_type selects the card layout; true_cell_type is the type the
 * server really means when cell_type is a shared one.
 */
public class FeedHolderBean {
    public int cell_type;
    public int true_cell_type;
    public String article_title;

    public int getCell_type() {
        return cell_type;
    }

    public int getTrue_cell_type() {
        return true_cell_type;
    }

    public String getArticle_title() {
        return article_title;
    }
}
