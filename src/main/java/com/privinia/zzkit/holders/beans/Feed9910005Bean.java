/*
 * Feed item model that adds publish time, video duration and a video flag to FeedHolderBean.
 * SerializedName maps the snake_case JSON keys onto camelCase fields, and every value is kept as a
 * raw String.
 */
package com.privinia.zzkit.holders.beans;

import com.google.gson.annotations.SerializedName;

public class Feed9910005Bean extends FeedHolderBean {
    public Feed9910005Bean() {
    }

    @SerializedName("publish_time")
    public String publishTime;

    public String getPublishTime() {
        return this.publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    @SerializedName("video_duration")
    public String videoDuration;

    public String getVideoDuration() {
        return this.videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * Unlike BaskFeedBean's int is_video, this stays a String, so callers must compare the text
     * themselves.
     */
    @SerializedName("is_video")
    public String isVideo;

    public String getIsVideo() {
        return this.isVideo;
    }

    public void setIsVideo(String isVideo) {
        this.isVideo = isVideo;
    }

}
