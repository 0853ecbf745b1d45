/*
 * Describes a paged product list: the top-level object holds a DataBean with a total and a list of
 * RowsBean products, and each RowsBean carries prices, images, links, category lists and nested
 * rows of its own type. getData and getRows hand back a new empty object or list in place of null,
 * but that fallback is never stored, so anything added to it is lost. RowsBean defines identity by
 * product_id, falling back to b2c_clean_url when both ids are empty, which decides how rows behave
 * in lists, sets and maps. RowsBean is Serializable and Cloneable; DataBean is neither.
 */
package com.privinia.client.android.editor.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.privinia.core.compat.common.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BaskGoodsProductBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        // When data is null a new DataBean is built on each call and not assigned, so two calls
        // give different objects and writes to the result are dropped.
        return data == null ? new DataBean() : data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * total is kept apart from rows and is not derived from rows.size().
         */
        public int total;
        public List<RowsBean> rows;

        public List<RowsBean> getRows() {
            // The fallback ArrayList is new on every call and not stored, so call setRows before
            // adding rows that must persist.
            return rows == null ? new ArrayList<>() : rows;
        }

        public int getTotal() {
            return total;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public static class RowsBean implements Serializable, Cloneable {
        /**
         * isExpanded starts false and is left out of equals and hashCode, so rows differing only
         * in it compare equal.
         */
        public boolean isExpanded = false;

        /**
         * Picks the key by product_id: if both sides have a null or empty product_id it compares
         * b2c_clean_url, treating two null URLs as equal; otherwise it compares product_id.
         * Example: ids "" and null with URLs "u" and "u" are equal, while ids "12" and "" differ
         * because the second branch compares "12" with "". Any object that is not a RowsBean, null
         * included, gives false.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof RowsBean) {
                if (TextUtils.isEmpty(((RowsBean) obj).product_id) && TextUtils.isEmpty(this.product_id)) {
                    return TextUtils.equals(((RowsBean) obj).getB2c_clean_url(),this.b2c_clean_url);
                } else {
                    return TextUtils.equals(((RowsBean) obj).getProduct_id(), this.product_id);
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Hashing only product_id matches equals: rows equal by URL have empty ids, and both
            // null and "" hash to 31 through Objects.hash, since "".hashCode() is 0.
            return Objects.hash(product_id);
        }

        public String article_discount;
        public String article_pic;
        public String article_price;
        public String article_subtitle;
        public String article_title;
        public String b2c_clean_url;
        public List<String> category;
        public List<String> category_name;
        public String data_type;
        public String dimension_id;
        public String dimension_name;
        public String fentarel_id;
        /**
         * 是否有返利
         */
        public int is_reward;
        public int is_wiki;
        public String mall_id;
        public String pro_discount_price;
        public String product_hash_id;
        public String product_id;
        public String time_sort;
        public String wiki_id;
        public String wiki_url;

        @SerializedName("info")
        public String sku_title;

        /**
         * rows nests more entries of this same type, and clone copies only the reference, so an
         * original and its copy share this list.
         */
        public List<RowsBean> rows;

        @Override
        public RowsBean clone() {
            try {
                return (RowsBean) super.clone();
            } catch (Exception e) {
                return this;
            }
        }

        public String getArticle_discount() {
            return article_discount;
        }

        public String getArticle_pic() {
            return article_pic;
        }

        public String getArticle_price() {
            return article_price;
        }

        public String getArticle_subtitle() {
            return article_subtitle;
        }

        public String getArticle_title() {
            return article_title;
        }

        public String getB2c_clean_url() {
            return b2c_clean_url;
        }

        public List<String> getCategory() {
            return category;
        }

        public List<String> getCategory_name() {
            return category_name;
        }

        public String getData_type() {
            return data_type;
        }

        public String getDimension_id() {
            return dimension_id;
        }

        public String getDimension_name() {
            return dimension_name;
        }

        public String getFentarel_id() {
            // Turns null into "" so callers can compare or concatenate without a null check.
            return TextUtils.isEmpty(fentarel_id) ? "" : fentarel_id;
        }

        public int getIs_reward() {
            return is_reward;
        }

        public int getIs_wiki() {
            return is_wiki;
        }

        public String getMall_id() {
            return mall_id;
        }

        public String getPro_discount_price() {
            return pro_discount_price;
        }

        public String getProduct_hash_id() {
            return product_hash_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public String getSku_title() {
            // Example: sku_title null and article_title "Cup" gives "Cup", while a non-empty
            // sku_title wins; the result is still null when sku_title is empty and article_title
            // is null.
            return TextUtils.isEmpty(sku_title) ? this.getArticle_title() : sku_title;
        }

        public String getTime_sort() {
            return time_sort;
        }

        public String getWiki_id() {
            return wiki_id;
        }

        public String getWiki_url() {
            return wiki_url;
        }

        public boolean isExpanded() {
            return isExpanded;
        }

        public void setArticle_discount(String article_discount) {
            this.article_discount = article_discount;
        }

        public void setArticle_pic(String article_pic) {
            this.article_pic = article_pic;
        }

        public void setArticle_price(String article_price) {
            this.article_price = article_price;
        }

        public void setArticle_subtitle(String article_subtitle) {
            this.article_subtitle = article_subtitle;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public void setB2c_clean_url(String b2c_clean_url) {
            this.b2c_clean_url = b2c_clean_url;
        }

        public void setCategory(List<String> category) {
            this.category = category;
        }

        public void setCategory_name(List<String> category_name) {
            this.category_name = category_name;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }

        public void setDimension_id(String dimension_id) {
            this.dimension_id = dimension_id;
        }

        public void setDimension_name(String dimension_name) {
            this.dimension_name = dimension_name;
        }

        public void setExpanded(boolean expanded) {
            isExpanded = expanded;
        }

        public void setFentarel_id(String fentarel_id) {
            this.fentarel_id = fentarel_id;
        }

        public void setIs_reward(int is_reward) {
            this.is_reward = is_reward;
        }

        public void setIs_wiki(int is_wiki) {
            this.is_wiki = is_wiki;
        }

        public void setMall_id(String mall_id) {
            this.mall_id = mall_id;
        }

        public void setPro_discount_price(String pro_discount_price) {
            this.pro_discount_price = pro_discount_price;
        }

        public void setProduct_hash_id(String product_hash_id) {
            this.product_hash_id = product_hash_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public void setSku_title(String sku_title) {
            this.sku_title = sku_title;
        }

        public void setTime_sort(String time_sort) {
            this.time_sort = time_sort;
        }

        public void setWiki_id(String wiki_id) {
            this.wiki_id = wiki_id;
        }

        public void setWiki_url(String wiki_url) {
            this.wiki_url = wiki_url;
        }
    }
}
