/*
 * Extends the shared feed card with one field: the duration, kept as display text rather than as a
 * number.
 */
package com.privinia.zzkit.holders.beans;

/**
 * Video article card 22003: a feed card with the video's duration.
 */
public class Feed22003Bean extends FeedHolderBean {
    public String video_time;

    public String getVideo_time() {
        return video_time;
    }
}
