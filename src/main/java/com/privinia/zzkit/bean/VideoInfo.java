/*
 * width and high are strings, so a caller must parse them before using them as sizes; nothing here
 * checks them.
 */
package com.privinia.zzkit.bean;

/**
 * A deal's video (video_info): the address to play and its size as text.
 */
public class VideoInfo {
    public String play_url;
    public String width;
    public String high;

    public String getPlay_url() {
        return play_url;
    }

    public String getWidth() {
        return width;
    }

    public String getHigh() {
        return high;
    }
}
