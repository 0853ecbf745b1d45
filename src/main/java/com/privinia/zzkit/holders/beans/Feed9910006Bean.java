/*
 * Feed item model that adds a publish time, read from the publish_time key, to FeedHolderBean and
 * keeps it as raw text.
 */
package com.privinia.zzkit.holders.beans;

import com.google.gson.annotations.SerializedName;

public class Feed9910006Bean extends FeedHolderBean {
    public Feed9910006Bean() {
    }

    @SerializedName("publish_time")
    public String publishTime;

    public String getPublishTime() {
        return this.publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

}
