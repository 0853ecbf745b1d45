/*
 * Models a brand detail response: status fields inherited from BaseBean plus one nested object
 * with the brand's titles, images, counts, follow state, push flags and share data. Each field
 * declared here is public and also has accessors over the same storage, so reading it either way
 * gives the same value. Many numeric-looking values are kept as strings, while counts and some
 * flags are ints or booleans that hold 0 or false until set.
 */
package com.privinia.core.brand_detail.bean;

import androidx.annotation.Keep;

import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.core.detail_js.bean.ShareOnLineBean;

/**
 * Keep stops code shrinking from removing or renaming this class and its members, so field names
 * stay exactly as written for anything that maps them by name.
 */
@Keep
public class BrandDetailBean extends BaseBean {

    /**
     * The nested brand object; null until set.
     */
    public BrandDataBean data;

    /**
     * Returns the held instance itself, so edits to it show through this bean.
     */
    public BrandDataBean getData() {
        return data;
    }

    /**
     * Stores the reference passed in, null included.
     */
    public void setData(BrandDataBean data) {
        this.data = data;
    }


    /**
     * Static nested type, so it can be built without an outer bean; kept for the same reason as
     * the outer class.
     */
    @Keep
    public static class BrandDataBean {

        /**
         * Identifiers are strings, so compare them with equals rather than ==.
         */
        public String id;
        public String keyword_id;
        public String type;
        public String type_cn;
        public String title;
        /**
         * Follow state as an int, 0 until set; both setFollow_status and setIs_follow write it.
         */
        public int follow_status;
        public String cn_title;
        public String en_title;
        public String country;
        public String gift_pic;
        public String bg_img;
        public String gift_follow_title;
        public String keyword;
        /**
         * Follow count kept as the raw string; its string getter is getFollow_num_Str.
         */
        public String follow_num;
        /**
         * A string flag, unlike the int flags is_push_ai and is_push_high_or_api, so its values
         * compare as text; is_push is stored the same way.
         */
        public String is_high;
        public String logo;
        /**
         * Counts are ints holding 0 until set.
         */
        public int series_num;
        public int products_num;
        public String is_push;
        public int is_push_ai;//当前用户是否订阅AI涨价 0-未关注；1-已关注
        public int is_push_high_or_api;//当前用户是否订阅高价推送，供api使用
        public boolean is_applied;//当前用户是否认证品牌账号
        /**
         * HTML5 content kept as one raw string with no parsing.
         */
        public String html5_content;
        /**
         * Nested share bean; null until set.
         */
        public ShareOnLineBean share_data;
        public String article_channel_id;
        /**
         * Channel id and name are set separately, so nothing keeps the pair in step.
         */
        public String article_channel_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getKeyword_id() {
            return keyword_id;
        }

        public void setKeyword_id(String keyword_id) {
            this.keyword_id = keyword_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType_cn() {
            return type_cn;
        }

        public void setType_cn(String type_cn) {
            this.type_cn = type_cn;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCn_title() {
            return cn_title;
        }

        public void setCn_title(String cn_title) {
            this.cn_title = cn_title;
        }

        public String getEn_title() {
            return en_title;
        }

        public void setEn_title(String en_title) {
            this.en_title = en_title;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getGift_pic() {
            return gift_pic;
        }

        public void setGift_pic(String gift_pic) {
            this.gift_pic = gift_pic;
        }

        public String getBg_img() {
            return bg_img;
        }

        public void setBg_img(String bg_img) {
            this.bg_img = bg_img;
        }

        public String getGift_follow_title() {
            return gift_follow_title;
        }

        public void setGift_follow_title(String gift_follow_title) {
            this.gift_follow_title = gift_follow_title;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public int getFollow_status() {
            return follow_status;
        }

        public void setFollow_status(int follow_status) {
            this.follow_status = follow_status;
        }

        /**
         * Returns follow_num as stored, null included.
         */
        public String getFollow_num_Str() {
            return follow_num;
        }

        public int getFollow_num(){
            return 0;
        }

        public void setFollow_num(String follow_num) {
            this.follow_num = follow_num;
        }

        /**
         * A second setter for follow_status: it and setFollow_status write the same field, so the
         * later call wins.
         */
        public void setIs_follow(int is_follow) {
            this.follow_status = is_follow;
        }

        public void setIs_high(String is_high) {
            this.is_high = is_high;
        }

        public String getIs_high() {
            return is_high;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getSeries_num() {
            return series_num;
        }

        public void setSeries_num(int series_num) {
            this.series_num = series_num;
        }

        public int getProducts_num() {
            return products_num;
        }

        public void setProducts_num(int products_num) {
            this.products_num = products_num;
        }

        public String getIs_push() {
            return is_push;
        }

        public void setIs_push(String is_push) {
            this.is_push = is_push;
        }

        public int getIs_push_ai() {
            return is_push_ai;
        }

        public void setIs_push_ai(int is_push_ai) {
            this.is_push_ai = is_push_ai;
        }

        public int getIs_push_high_or_api() {
            return is_push_high_or_api;
        }

        public void setIs_push_high_or_api(int is_push_high_or_api) {
            this.is_push_high_or_api = is_push_high_or_api;
        }

        /**
         * Boolean getter named by putting is before the field name is_applied.
         */
        public boolean isIs_applied() {
            return is_applied;
        }

        public void setIs_applied(boolean is_applied) {
            this.is_applied = is_applied;
        }

        public String getHtml5_content() {
            return html5_content;
        }

        public void setHtml5_content(String html5_content) {
            this.html5_content = html5_content;
        }

        public ShareOnLineBean getShare_data() {
            return share_data;
        }

        public void setShare_data(ShareOnLineBean share_data) {
            this.share_data = share_data;
        }

        public String getArticle_channel_id() {
            return article_channel_id;
        }

        public void setArticle_channel_id(String article_channel_id) {
            this.article_channel_id = article_channel_id;
        }

        public String getArticle_channel_name() {
            return article_channel_name;
        }

        public void setArticle_channel_name(String article_channel_name) {
            this.article_channel_name = article_channel_name;
        }
    }
}
