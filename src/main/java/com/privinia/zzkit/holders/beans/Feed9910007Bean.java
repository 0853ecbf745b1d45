/*
 * Feed item model that adds publish time and original price to FeedHolderBean. SerializedName maps
 * publish_time and origin_price onto camelCase fields, and both values are kept as unparsed
 * Strings.
 */
package com.privinia.zzkit.holders.beans;

import com.google.gson.annotations.SerializedName;

public class Feed9910007Bean extends FeedHolderBean {
    public Feed9910007Bean() {
    }

    @SerializedName("publish_time")
    public String publishTime;

    public String getPublishTime() {
        return this.publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * Kept as text, so formatting or numeric comparison is up to the caller.
     */
    @SerializedName("origin_price")
    public String originPrice;

    public String getOriginPrice() {
        return this.originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

}
