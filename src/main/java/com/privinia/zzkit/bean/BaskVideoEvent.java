/*
 * Holds the mute flag and the play position, both as strings; the fields are public and final, so
 * reading them directly or through the getters gives the same set-once values.
 */
package com.privinia.zzkit.bean;

/**
 * Posted by the bask picture / video browser back to the bask detail page: whether the video is
 * muted ("1" or "0") and, when it played, where it stands (duration, in seconds; null when not).
 */
public class BaskVideoEvent {
    public final String muted;
    public final String duration;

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
