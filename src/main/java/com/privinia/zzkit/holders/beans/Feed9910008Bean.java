/*
 * Feed item model that adds the is_video flag to FeedHolderBean, held as raw String text rather
 * than a number.
 */
package com.privinia.zzkit.holders.beans;

import com.google.gson.annotations.SerializedName;

public class Feed9910008Bean extends FeedHolderBean {
    public Feed9910008Bean() {
    }

    @SerializedName("is_video")
    public String isVideo;

    public String getIsVideo() {
        return this.isVideo;
    }

    public void setIsVideo(String isVideo) {
        this.isVideo = isVideo;
    }

}
