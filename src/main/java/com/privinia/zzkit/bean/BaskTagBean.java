/*
 * Response model whose data object splits rows into keyword, baike, brand, guess and history
 * groups, each with a title and a row list. The status comes from the inherited BaseBean fields.
 * RowsBean is shared by every group and can nest further RowsBean lists. It also carries a
 * position (x, y), a direction, and two flags that start as isExpanded false and isCategoryValid
 * true. Some getters return a fallback instead of the raw field, and one getter and setter pair
 * reaches a field other than the one its name suggests.
 */
package com.privinia.zzkit.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BaskTagBean extends BaseBean {
    /**
     * Null when the reply has no data object, so getData() needs a null check before its groups
     * are read.
     */
    public DataBean data;

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * keyword, placeholder and tab have no accessors here and are read or written only through the
     * public fields.
     */
    public static class DataBean {
        public BaikeDataBean baike_data;
        public BrandDataBean brand_data;
        public GuessDataBean guess_data;
        public HistoryDataBean history_data;
        public String keyword;
        public KeywordDataBean keyword_data;
        public String placeholder;
        public String tab;
        /**
         * An int here, while each group's own total is a String.
         */
        public int total;

        public BaikeDataBean getBaike_data() {
            return this.baike_data;
        }

        public BrandDataBean getBrand_data() {
            return this.brand_data;
        }

        public GuessDataBean getGuess_data() {
            return this.guess_data;
        }

        public HistoryDataBean getHistory_data() {
            return this.history_data;
        }

        public KeywordDataBean getKeyword_data() {
            return this.keyword_data;
        }

        public int getTotal() {
            return this.total;
        }

        public void setBaike_data(BaikeDataBean baike_data) {
            this.baike_data = baike_data;
        }

        public void setBrand_data(BrandDataBean brand_data) {
            this.brand_data = brand_data;
        }

        public void setGuess_data(GuessDataBean guess_data) {
            this.guess_data = guess_data;
        }

        public void setHistory_data(HistoryDataBean history_data) {
            this.history_data = history_data;
        }

        public void setKeyword_data(KeywordDataBean keyword_data) {
            this.keyword_data = keyword_data;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * The only group without a total field; it holds just a title and rows.
     */
    public static class KeywordDataBean {
        public List<RowsBean> rows;
        public String title;

        public List<RowsBean> getRows() {
            return this.rows;
        }

        public String getTitle() {
            return this.title;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * BaikeDataBean, BrandDataBean and HistoryDataBean share the same shape: rows, a title and a
     * String total.
     */
    public static class BaikeDataBean {
        public List<RowsBean> rows;
        public String title;
        public String total;

        public List<RowsBean> getRows() {
            return this.rows;
        }

        public String getTitle() {
            return this.title;
        }

        public String getTotal() {
            return this.total;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    public static class BrandDataBean {
        public List<RowsBean> rows;
        public String title;
        public String total;

        public List<RowsBean> getRows() {
            return this.rows;
        }

        public String getTitle() {
            return this.title;
        }

        public String getTotal() {
            return this.total;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * Same shape as the other groups, plus timesort, which only this group carries.
     */
    public static class GuessDataBean {
        public List<RowsBean> rows;
        public String timesort;
        public String title;
        public String total;

        public List<RowsBean> getRows() {
            return this.rows;
        }

        public String getTimesort() {
            return this.timesort;
        }

        public String getTitle() {
            return this.title;
        }

        public String getTotal() {
            return this.total;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public void setTimesort(String timesort) {
            this.timesort = timesort;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    public static class HistoryDataBean {
        public List<RowsBean> rows;
        public String title;
        public String total;

        public List<RowsBean> getRows() {
            return this.rows;
        }

        public String getTitle() {
            return this.title;
        }

        public String getTotal() {
            return this.total;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * One row shape serves every group and its own nested rows list; because it implements
     * Serializable, every object it holds must also be serializable for Java serialization to
     * succeed.
     */
    public static class RowsBean implements Serializable {
        public List<String> category;
        public List<String> category_name;
        /**
         * May hold null; getData_type gives a non-null value.
         */
        public String data_type;
        /**
         * Read by isShowLeftLayout, where only the value 1 counts.
         */
        public int direction;
        public String fentarel_id;
        public int is_wiki;
        public String mall_id;
        public String price_custom;
        public String pro_discount_price;
        public String product_hash_id;
        public String product_id;
        public String product_pic_url;
        public String product_title;
        public RedirData redirectDataBean;
        /**
         * Rows of the same type, so a row can form a tree of any depth; null when the key is
         * absent.
         */
        public List<RowsBean> rows;
        /**
         * Gson fills this field from the JSON key info rather than sku_title.
         */
        @SerializedName("info")
        public String sku_title;
        public String url;
        public String wiki_id;
        /**
         * Floats stored as received; no range is checked here.
         */
        public float x;
        public float y;
        /**
         * These initial values hold whenever the JSON omits the keys, because Gson builds rows
         * through the implicit no-argument constructor, which runs the initializers.
         */
        public boolean isExpanded = false;
        public boolean isCategoryValid = true;

        public List<String> getCategory() {
            return this.category;
        }

        public List<String> getCategory_name() {
            return this.category_name;
        }

        public String getData_type() {
            // Null and empty both come back as an empty string, so callers can compare without a
            // null check.
            return TextUtils.isEmpty(this.data_type) ? "" : this.data_type;
        }

        public int getDirection() {
            return this.direction;
        }

        public String getFentarel_id() {
            return this.fentarel_id;
        }

        public int getIs_wiki() {
            return this.is_wiki;
        }

        public String getMall_id() {
            return this.mall_id;
        }

        public String getPrice_custom() {
            return this.price_custom;
        }

        public String getPro_discount_price() {
            return this.pro_discount_price;
        }

        /**
         * Reads price_custom, the same field as getPrice_custom; together with its setter this
         * name is an alias, and pro_discount_price is untouched.
         */
        public String getPro_discount_price_custom() {
            return this.price_custom;
        }

        public String getProduct_hash_id() {
            return this.product_hash_id;
        }

        public String getProduct_id() {
            return this.product_id;
        }

        public String getProduct_pic_url() {
            return this.product_pic_url;
        }

        public String getProduct_title() {
            return this.product_title;
        }

        public RedirData getRedirectDataBean() {
            return this.redirectDataBean;
        }

        public List<RowsBean> getRows() {
            return this.rows;
        }

        public String getSku_title() {
            // Falls back to product_title when info is null or empty, e.g. info "" with
            // product_title "Lamp" gives "Lamp"; if both are null the result is null.
            return !TextUtils.isEmpty(this.sku_title) ? this.sku_title : this.product_title;
        }

        public String getUrl() {
            return this.url;
        }

        public String getWiki_id() {
            return this.wiki_id;
        }

        public float getX() {
            return this.x;
        }

        public float getY() {
            return this.y;
        }

        public boolean isCategoryValid() {
            return this.isCategoryValid;
        }

        public boolean isExpanded() {
            return this.isExpanded;
        }

        public boolean isShowLeftLayout() {
            // Only direction 1 gives true; 0 (the default) and every other value give false.
            return this.direction == 1;
        }

        public void setCategory(List<String> category) {
            this.category = category;
        }

        public void setCategoryValid(boolean categoryValid) {
            this.isCategoryValid = categoryValid;
        }

        public void setCategory_name(List<String> category_name) {
            this.category_name = category_name;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setExpanded(boolean expanded) {
            this.isExpanded = expanded;
        }

        public void setFentarel_id(String fentarel_id) {
            this.fentarel_id = fentarel_id;
        }

        public void setIs_wiki(int is_wiki) {
            this.is_wiki = is_wiki;
        }

        public void setMall_id(String mall_id) {
            this.mall_id = mall_id;
        }

        public void setPrice_custom(String price_custom) {
            this.price_custom = price_custom;
        }

        public void setPro_discount_price(String pro_discount_price) {
            this.pro_discount_price = pro_discount_price;
        }

        /**
         * Writes price_custom, overwriting any value set through setPrice_custom.
         */
        public void setPro_discount_price_custom(String pro_discount_price_custom) {
            this.price_custom = pro_discount_price_custom;
        }

        public void setProduct_hash_id(String product_hash_id) {
            this.product_hash_id = product_hash_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setProduct_pic_url(String product_pic_url) {
            this.product_pic_url = product_pic_url;
        }

        public void setProduct_title(String product_title) {
            this.product_title = product_title;
        }

        public void setRedirectDataBean(RedirData redirectDataBean) {
            this.redirectDataBean = redirectDataBean;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public void setSku_title(String sku_title) {
            this.sku_title = sku_title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWiki_id(String wiki_id) {
            this.wiki_id = wiki_id;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }
}
