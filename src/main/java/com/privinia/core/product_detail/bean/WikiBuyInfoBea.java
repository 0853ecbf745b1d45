/*
 * Decodes the buy panel reply. DataBean has one field per kind of tab content, and fields left
 * unassigned stay null, so a reader checks the field for the tab it asked for. TabDataBean pairs a
 * tab_type with its title. The price tab nests HistoryPriceBean, PriceLogsBean and PriceHistory
 * and borrows WikiProductAttrBean.ProductBean for the reminder. The mall tab reuses
 * ProRealPriceBean, the same class the product detail reply nests. Every type is @Keep, so
 * shrinking leaves the field names alone.
 */
package com.privinia.core.product_detail.bean;

import androidx.annotation.Keep;

import com.privinia.core.compat.common.bean.BaseBean;

import java.util.List;

/**
 * Reply of the buy-info request (wiki_buy): the panel's tabs and the data of the tab asked for
 * (tab_type): deals, price history with the user's price-drop reminder, shops or mall prices.
 */
@Keep
public class WikiBuyInfoBea extends BaseBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        public List<TabDataBean> tab_data;
        public HistoryPriceBean history_price;
        public List<FentaRelItemBean> fentarel;
        public List<ShopBean> shop;
        public ProRealPriceBean pro_real_price;

        public List<TabDataBean> getTab_data() {
            return tab_data;
        }

        public HistoryPriceBean getHistory_price() {
            return history_price;
        }

        public List<FentaRelItemBean> getFentarel() {
            return fentarel;
        }

        public List<ShopBean> getShop() {
            return shop;
        }

        public ProRealPriceBean getPro_real_price() {
            return pro_real_price;
        }
    }

    @Keep
    public static class TabDataBean {
        public String tab_type;
        public String title;

        public String getTab_type() {
            return tab_type;
        }

        public String getTitle() {
            return title;
        }
    }

    /** The price history over its time ranges and the reminder (dingyue) the user may set. */
    @Keep
    public static class HistoryPriceBean {
        public PriceLogsBean price_logs;
        /**
         * Typed as the spec reply's ProductBean, so a change to that class changes how this reply
         * decodes too.
         */
        public WikiProductAttrBean.ProductBean dingyue;

        public PriceLogsBean getPrice_logs() {
            return price_logs;
        }

        public WikiProductAttrBean.ProductBean getDingyue() {
            return dingyue;
        }
    }

    @Keep
    public static class PriceLogsBean {
        /**
         * An average kept as text; parse it before drawing or comparing.
         */
        public String price_avg;
        public List<PriceHistory> price_history;

        public String getPrice_avg() {
            return price_avg;
        }

        public List<PriceHistory> getPrice_history() {
            return price_history;
        }
    }

    /**
     * One time range: the prices and dates of its points (spot_list, date_list), the labels of its
     * x axis (data_list) and y axis (price_list, ascending), and its highest and lowest price.
     */
    @Keep
    public static class PriceHistory {
        public String title;
        /**
         * A text flag rather than a boolean, so it is compared as a string.
         */
        public String is_default;
        /**
         * Text like the points, so parse price_max and price_min alongside spot_list when drawing;
         * parsing an empty string throws NumberFormatException.
         */
        public String price_max;
        public String price_min;
        /**
         * Read together with date_list for the points; if their sizes differ, stop at the shorter
         * one to stay in range.
         */
        public List<String> spot_list;
        public List<String> date_list;
        /**
         * Watch data_list against date_list: the names differ by one letter, but the first labels
         * the axis and the second dates the points.
         */
        public List<String> data_list;
        public List<String> price_list;

        public String getTitle() {
            return title;
        }

        public String getIs_default() {
            return is_default;
        }

        public String getPrice_max() {
            return price_max;
        }

        public String getPrice_min() {
            return price_min;
        }

        public List<String> getSpot_list() {
            return spot_list;
        }

        public List<String> getDate_list() {
            return date_list;
        }

        public List<String> getData_list() {
            return data_list;
        }

        public List<String> getPrice_list() {
            return price_list;
        }
    }

    @Keep
    public static class FentaRelItemBean {
        public String article_id;
        public String article_title;
        public String article_pic;
        public String article_price;
        /**
         * Kept as text; this class does not parse it as a colour.
         */
        public String article_price_color;
        public String article_mall;
        public String article_format_date;
        /**
         * Text, not a number, like every other article field except the tag flag.
         */
        public String article_worthy_rates;
        public String article_comment;
        /**
         * Spelled out as java.util.Map because the file imports only List; the map is kept opaque.
         */
        public java.util.Map<String, Object> redirect_data;
        /**
         * A primitive, so it is false until assigned.
         */
        public boolean article_tag_is_highlighted;
        public List<String> article_tags;

        public String getArticle_id() {
            return article_id;
        }

        public String getArticle_title() {
            return article_title;
        }

        public String getArticle_pic() {
            return article_pic;
        }

        public String getArticle_price() {
            return article_price;
        }

        public String getArticle_price_color() {
            return article_price_color;
        }

        public String getArticle_mall() {
            return article_mall;
        }

        public String getArticle_format_date() {
            return article_format_date;
        }

        public String getArticle_worthy_rates() {
            return article_worthy_rates;
        }

        public String getArticle_comment() {
            return article_comment;
        }

        public boolean getArticle_tag_is_highlighted() {
            return article_tag_is_highlighted;
        }

        public List<String> getArticle_tags() {
            return article_tags;
        }
    }

    @Keep
    public static class ShopBean {
        /**
         * Every shop field is plain text, phone and hours included, so none is checked or
         * formatted here.
         */
        public String shop_name;
        public String shops_address;
        public String shop_types;
        public String shop_hours;
        public String shops_tel;

        public String getShop_name() {
            return shop_name;
        }

        public String getShops_address() {
            return shops_address;
        }

        public String getShop_types() {
            return shop_types;
        }

        public String getShop_hours() {
            return shop_hours;
        }

        public String getShops_tel() {
            return shops_tel;
        }
    }
}
