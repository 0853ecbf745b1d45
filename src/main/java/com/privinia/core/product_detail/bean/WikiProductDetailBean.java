/*
 * Decodes the product detail reply. DetailDataBean gathers in one object what the detail page
 * reads: identity, page HTML, interaction flag and counts, and share material. BijiaModuleBean
 * only wraps a ProRealPriceBean, the same class the buy panel's mall tab uses, so code that reads
 * mall rows can read both.
 */
package com.privinia.core.product_detail.bean;

import androidx.annotation.Keep;

import com.privinia.core.compat.common.bean.BaseBean;

/**
 * Reply of the wiki product detail request: the product, its page HTML, share texts, price rows
 * and the counts of its bottom bar.
 */
@Keep
public class WikiProductDetailBean extends BaseBean {
    public DetailDataBean data;

    public DetailDataBean getData() {
        return data;
    }

    @Keep
    public static class DetailDataBean {
        /**
         * pro_id and pro_hash_id are both text and kept apart, so use the one a given request
         * expects.
         */
        public String pro_id;
        public String pro_hash_id;
        /**
         * The only numeric field here; everything else, counts included, is text.
         */
        public int pro_type;
        public String article_title;
        public String article_url;
        public String article_channel_id;
        public String html5_content;
        /**
         * A text flag, compared as a string rather than read as a boolean.
         */
        public String is_show_interaction;
        /**
         * Counts arrive as text, so any arithmetic first needs Integer.parseInt, which throws on
         * an empty or non-numeric value.
         */
        public String article_worthy;
        public String article_unworthy;
        public String article_collection;
        /**
         * The share fields are independent texts; nothing here falls back from one to another when
         * one is empty.
         */
        public String share_title;
        public String share_sub_title;
        public String share_pic;
        public String share_wxapp_url;
        public String wx_mini_program_id;
        public String wxapp_share_pic;
        /**
         * Null until assigned, and its pro_real_price may be null in turn, so check both levels.
         */
        public BijiaModuleBean bijia_module;

        public String getPro_id() {
            return pro_id;
        }

        public String getPro_hash_id() {
            return pro_hash_id;
        }

        public int getPro_type() {
            return pro_type;
        }

        public String getArticle_title() {
            return article_title;
        }

        public String getArticle_url() {
            return article_url;
        }

        public String getArticle_channel_id() {
            return article_channel_id;
        }

        public String getHtml5_content() {
            return html5_content;
        }

        public String getIs_show_interaction() {
            return is_show_interaction;
        }

        public String getArticle_worthy() {
            return article_worthy;
        }

        public String getArticle_unworthy() {
            return article_unworthy;
        }

        public String getArticle_collection() {
            return article_collection;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_sub_title() {
            return share_sub_title;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public String getShare_wxapp_url() {
            return share_wxapp_url;
        }

        public String getWx_mini_program_id() {
            return wx_mini_program_id;
        }

        public String getWxapp_share_pic() {
            return wxapp_share_pic;
        }

        public BijiaModuleBean getBijia_module() {
            return bijia_module;
        }
    }

    /** The price comparison module: the malls' current prices. */
    @Keep
    public static class BijiaModuleBean {
        public ProRealPriceBean pro_real_price;

        public ProRealPriceBean getPro_real_price() {
            return pro_real_price;
        }
    }
}
