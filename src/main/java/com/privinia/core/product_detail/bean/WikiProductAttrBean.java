/*
 * Decodes the spec reply: DataBean carries a title, the ProductBean variants and the VoteBean
 * options. ProductBean is shared with WikiBuyInfoBea's price reminder, so editing its fields
 * changes both replies.
 */
package com.privinia.core.product_detail.bean;

import androidx.annotation.Keep;

import com.privinia.core.compat.common.bean.BaseBean;

import java.util.List;

/**
 * Reply of the spec request: the product's variants (each a product of its own) and the vote
 * options with their counts.
 */
@Keep
public class WikiProductAttrBean extends BaseBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        public String title;
        public List<ProductBean> products;
        public List<VoteBean> votes;

        public String getTitle() {
            return title;
        }

        public List<ProductBean> getProducts() {
            return products;
        }

        public List<VoteBean> getVotes() {
            return votes;
        }
    }

    /**
     * One product: its hash id, spec text and page; as a price-drop reminder (dingyue), the price
     * the user waits for.
     */
    @Keep
    public static class ProductBean {
        /**
         * The id a variant is known by, kept as text.
         */
        public String hash_id;
        public String attr_text;
        public String article_url;
        /**
         * Text, so the waited-for price has to be parsed before it is compared with a current
         * price.
         */
        public String pro_discount_price;

        public String getHash_id() {
            return hash_id;
        }

        public String getAttr_text() {
            return attr_text;
        }

        public String getArticle_url() {
            return article_url;
        }

        public String getPro_discount_price() {
            return pro_discount_price;
        }
    }

    @Keep
    public static class VoteBean {
        public String title;
        /**
         * No getters here; count is an int and stays 0 until assigned.
         */
        public int count;
    }
}
