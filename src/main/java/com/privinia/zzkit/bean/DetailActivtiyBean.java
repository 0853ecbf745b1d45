/*
 * Plain holder with public fields and read-only getters; type selects the behaviour, and
 * redirect_data stays a raw Gson JsonObject whose shape is left to whoever routes it.
 */
package com.privinia.zzkit.bean;

import com.google.gson.JsonObject;

/**
 * One coupon or activity of a deal (article_coupon): type 3 is a coupon code whose subtitle is the
 * code; the others lead to their redirect_data.
 */
public class DetailActivtiyBean {
    public String id;
    /**
     * An int, so a missing type reads as 0, which is not the coupon-code case 3.
     */
    public int type;
    public String title;
    public String subtitle;
    public String coupon_type;
    public JsonObject redirect_data;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public JsonObject getRedirect_data() {
        return redirect_data;
    }
}
