package com.privinia.zzkit.bean;

/**
 * The bask browser's video state for the detail page: muted "1" or "0", and where the video
 * stands (seconds) when the browser closes, else null.
 */
public class BaskVideoEvent {
    private final String muted;
    private final String duration;

    public BaskVideoEvent(String muted, String duration) {
        this.muted = muted;
        this.duration = duration;
    }

    public String getMuted() {
        return muted;
    }

    public String getDuration() {
        return duration;
    }
}
