/*
 * Decodes the per-mall price rows. Each RowsBean carries display text, a stock code, an optional
 * confirm tip and a redirect map, and it may hold a PopBean with its own promotion lines and
 * redirect map. All prices are text, so any arithmetic or comparison must parse them first.
 */
package com.privinia.core.product_detail.bean;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

/**
 * A product's current price at each mall, one row a mall, with the redirect that buys it there.
 */
@Keep
public class ProRealPriceBean {
    public List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    @Keep
    public static class RowsBean {
        public String mall_name;
        public String logo_url;
        /**
         * Prices stay as the server formatted them; the VIP and mall-low prices are separate
         * texts, not derived here.
         */
        public String pro_price;
        public String pro_vipprice;
        public String pro_mall_low_price;
        /** 2 = sold out. */
        public int stock_status;
        /** Shown in a confirm dialog before the redirect; empty = redirect at once. */
        public String tips;
        /**
         * Kept as an untyped map; this class reads no keys from it.
         */
        public Map<String, Object> redirect_data;
        /**
         * Null until assigned, so a row without promotion lines needs a check before getPop is
         * used.
         */
        public PopBean pop;

        public String getMall_name() {
            return mall_name;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public String getPro_price() {
            return pro_price;
        }

        public String getPro_vipprice() {
            return pro_vipprice;
        }

        public String getPro_mall_low_price() {
            return pro_mall_low_price;
        }

        public int getStock_status() {
            return stock_status;
        }

        public Map<String, Object> getRedirect_data() {
            return redirect_data;
        }

        public PopBean getPop() {
            return pop;
        }

        public String getTips() {
            return tips;
        }
    }

    /** The row's coupon, sale, advance and flash-sale lines. */
    @Keep
    public static class PopBean {
        /**
         * A text flag, not a boolean, so it is compared as a string.
         */
        public String is_show_coupon;
        public String coupon_info;
        public String sale_info;
        public String advance_info;
        public String flash_sale;
        /**
         * Separate from the row's own redirect_data.
         */
        public Map<String, Object> redirect_data;

        public String getIs_show_coupon() {
            return is_show_coupon;
        }

        public String getCoupon_info() {
            return coupon_info;
        }

        public String getSale_info() {
            return sale_info;
        }

        public String getAdvance_info() {
            return advance_info;
        }

        public String getFlash_sale() {
            return flash_sale;
        }

        public Map<String, Object> getRedirect_data() {
            return redirect_data;
        }
    }
}
