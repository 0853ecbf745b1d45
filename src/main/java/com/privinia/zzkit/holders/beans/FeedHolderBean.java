/*
 * Holds the fields that every feed card shares, and subclasses add their own on top. The public
 * fields and their getters involve no copying or checking. Any String, list or nested bean the
 * reply leaves out stays null, so callers must check before using it.
 */
package com.privinia.zzkit.holders.beans;

import com.privinia.zzkit.bean.RedirData;

import java.util.List;

/**
 * Content of a feed card. cell_type selects the card layout; true_cell_type is the type the
 * server really means when cell_type is a shared one. The other fields are the card's texts,
 * pictures, author, counts and where a tap leads (redirect_data).
 */
public class FeedHolderBean {
    /**
     * Selects the layout. As an int it reads 0 when the value is absent.
     */
    public int cell_type;
    /**
     * Used when cell_type names a shared layout. It also defaults to 0 when absent.
     */
    public int true_cell_type;
    public String article_id;
    public String article_hash_id;
    public String article_channel_id;
    public String article_title;
    public String article_subtitle;
    public String article_subtitle_color;
    public String article_pic;
    /**
     * Holds several pictures for multi-picture layouts, alongside the single article_pic. Either
     * can be null independently of the other.
     */
    public List<String> article_pic_list;
    public int article_top;
    public String article_price;
    /**
     * Status, sold-out and timeout are Strings rather than booleans, so any check compares text.
     */
    public String article_status;
    public String article_is_sold_out;
    public String article_is_timeout;
    /**
     * Malls and tags may each be null or empty, so a caller must check before iterating.
     */
    public List<ArticleMall> article_mall;
    public List<ArticleTag> article_tag;
    /**
     * These nested beans hold counts, the not-interested switch, the author and the tap target,
     * and each one is null when omitted.
     */
    public ArticleInteractionBean article_interaction;
    public ArticleInterest article_interest;
    public UserDataBean user_data;
    public RedirData redirect_data;

    public int getCell_type() {
        return cell_type;
    }

    public int getTrue_cell_type() {
        return true_cell_type;
    }

    public String getArticle_id() {
        return article_id;
    }

    public String getArticle_hash_id() {
        return article_hash_id;
    }

    /**
     * Unlike the other getters this one uses camel case, but it still just returns
     * article_channel_id.
     */
    public String getArticleChannelId() {
        return article_channel_id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getArticle_subtitle() {
        return article_subtitle;
    }

    public String getArticle_subtitle_color() {
        return article_subtitle_color;
    }

    public String getArticle_pic() {
        return article_pic;
    }

    /**
     * Returns the list itself rather than a copy, so a caller that changes it changes this bean.
     */
    public List<String> getArticle_pic_list() {
        return article_pic_list;
    }

    public int getArticle_top() {
        return article_top;
    }

    public String getArticle_price() {
        return article_price;
    }

    public String getArticle_status() {
        return article_status;
    }

    public String getArticle_is_sold_out() {
        return article_is_sold_out;
    }

    public String getArticle_is_timeout() {
        return article_is_timeout;
    }

    public List<ArticleMall> getArticle_mall() {
        return article_mall;
    }

    public List<ArticleTag> getArticle_tag() {
        return article_tag;
    }

    public ArticleInteractionBean getArticle_interaction() {
        return article_interaction;
    }

    public ArticleInterest getArticle_interest() {
        return article_interest;
    }

    public UserDataBean getUser_data() {
        return user_data;
    }

    public RedirData getRedirect_data() {
        return redirect_data;
    }
}
