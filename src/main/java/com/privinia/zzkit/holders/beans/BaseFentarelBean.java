/*
 * Feed item model that extends FeedHolderBean with price, discount, comment, ranking, notice and
 * display-flag fields, each reached through a getter and setter pair. It also nests
 * PicBottomTextBean, which holds a caption for a picture: background colour and opacity, text,
 * text colour and a type. No field carries a SerializedName, so a Gson-based reader would match
 * JSON keys to these snake_case names exactly as written. All state is plain public fields with no
 * validation, so callers may read or write them directly as well as through the accessors.
 */
package com.privinia.zzkit.holders.beans;

public class BaseFentarelBean extends FeedHolderBean {

    public String article_discount;
    public String article_new_user_tag;
    public String article_page_price;
    public String better_comment;
    public String better_comment_author;
    /**
     * Like rank_index and msg_type, this int stays 0 when the incoming data has no value for it.
     */
    public int biPosition;
    public String feed_notice_msg;
    public String ga_log_type;

    /**
     * Gson skips transient fields by default on both read and write, so this flag is never filled
     * from JSON or written back out. It only holds what code sets through
     * setHome_search_guide_show, and it is lost on a JSON round trip.
     */
    public transient boolean home_search_guide_show;
    public HotRankBean hot_rank;
    public boolean isFentarelFollowed;
    /**
     * Starts as false because the initializer runs in the implicit no-arg constructor, so the line
     * stays hidden unless data or setShowZhiLine turns it on.
     */
    public boolean isShowZhiLine = false;
    /**
     * Kept as the raw string. getIs_highlighted returns it unchanged, while isIs_highlighted turns
     * it into a boolean.
     */
    public String is_highlighted;
    public String label_type;

    public String msg;
    public int msg_type;
    public PicBottomTextBean pic_bottom_text;
    public String price_tag;
    public String promotion_float;
    public int rank_index;
    public String screenName;
    public HomeSearchGuideBean search_guide;

    public String getArticle_discount() {
        return this.article_discount;
    }

    public String getArticle_new_user_tag() {
        return this.article_new_user_tag;
    }

    public String getArticle_page_price() {
        return this.article_page_price;
    }

    public String getBetter_comment() {
        return this.better_comment;
    }

    public String getBetter_comment_author() {
        return this.better_comment_author;
    }

    public int getBiPosition() {
        return this.biPosition;
    }

    public String getFeed_notice_msg() {
        return this.feed_notice_msg;
    }

    public String getGa_log_type() {
        return this.ga_log_type;
    }

    public String getIs_highlighted() {
        return this.is_highlighted;
    }

    public String getLabel_type() {
        return this.label_type;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getMsg_type() {
        return this.msg_type;
    }

    public String getPrice_tag() {
        return this.price_tag;
    }

    public String getPromotion_float() {
        return this.promotion_float;
    }

    public int getRank_index() {
        return this.rank_index;
    }

    public String getScreenName() {
        return this.screenName;
    }

    public boolean isFentarelFollowed() {
        return this.isFentarelFollowed;
    }

    public boolean isHome_search_guide_show() {
        return this.home_search_guide_show;
    }

    /**
     * True only when the value is exactly "1". A null value, "0", "true" or " 1" all give false,
     * and equals on the literal avoids a NullPointerException when the field is null.
     */
    public boolean isIs_highlighted() {
        return "1".equals(this.is_highlighted);
    }

    public boolean isShowZhiLine() {
        return this.isShowZhiLine;
    }

    public void setArticle_discount(String article_discount) {
        this.article_discount = article_discount;
    }

    public void setArticle_new_user_tag(String article_new_user_tag) {
        this.article_new_user_tag = article_new_user_tag;
    }

    public void setArticle_page_price(String article_page_price) {
        this.article_page_price = article_page_price;
    }

    public void setBetter_comment(String better_comment) {
        this.better_comment = better_comment;
    }

    public void setBetter_comment_author(String better_comment_author) {
        this.better_comment_author = better_comment_author;
    }

    public void setBiPosition(int biPosition) {
        this.biPosition = biPosition;
    }

    public void setFeed_notice_msg(String feed_notice_msg) {
        this.feed_notice_msg = feed_notice_msg;
    }

    public void setGa_log_type(String ga_log_type) {
        this.ga_log_type = ga_log_type;
    }

    public void setFentarelFollowed(boolean isFentarelFollowed) {
        this.isFentarelFollowed = isFentarelFollowed;
    }

    public void setHome_search_guide_show(boolean home_search_guide_show) {
        this.home_search_guide_show = home_search_guide_show;
    }

    public void setHot_rank(HotRankBean hotRankBean) {
    }

    public void setIs_highlighted(String is_highlighted) {
        this.is_highlighted = is_highlighted;
    }

    public void setLabel_type(String label_type) {
        this.label_type = label_type;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public void setPic_bottom_text(PicBottomTextBean picBottomTextBean) {
    }

    public void setPrice_tag(String price_tag) {
        this.price_tag = price_tag;
    }

    public void setPromotion_float(String promotion_float) {
        this.promotion_float = promotion_float;
    }

    public void setRank_index(int rank_index) {
        this.rank_index = rank_index;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setSearch_guide(HomeSearchGuideBean homeSearchGuideBean) {
    }

    public void setShowZhiLine(boolean isShowZhiLine) {
        this.isShowZhiLine = isShowZhiLine;
    }

    public HotRankBean getHot_rank() {
        return this.hot_rank;
    }

    public PicBottomTextBean getPic_bottom_text() {
        return this.pic_bottom_text;
    }

    public HomeSearchGuideBean getSearch_guide() {
        return this.search_guide;
    }

    /**
     * Static nested, so it holds no reference to an enclosing BaseFentarelBean and a reader can
     * create it on its own.
     */
    public static class PicBottomTextBean {
        public String bg_color;
        /**
         * Float opacity that defaults to 0.0 when absent. No range is enforced here, so values
         * outside 0 to 1 pass through unchanged.
         */
        public float bg_opacity;
        public String text;
        public String text_color;
        public String type;

        public String getBg_color() {
            return this.bg_color;
        }

        public float getBg_opacity() {
            return this.bg_opacity;
        }

        public String getText() {
            return this.text;
        }

        public String getText_color() {
            return this.text_color;
        }

        public String getType() {
            return this.type;
        }

        public void setBg_color(String bg_color) {
            this.bg_color = bg_color;
        }

        public void setBg_opacity(float bg_opacity) {
            this.bg_opacity = bg_opacity;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setText_color(String text_color) {
            this.text_color = text_color;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
