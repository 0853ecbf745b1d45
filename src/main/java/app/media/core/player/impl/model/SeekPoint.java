/*
 * An immutable pair; time is a float, so fractional seconds are kept.
 */
package app.media.core.player.impl.model;

/**
 * A marked point of the video: its time in seconds and its title.
 */
public class SeekPoint {
    public final float time;
    public final String title;

    public SeekPoint(float time, String title) {
        this.time = time;
        this.title = title;
    }
}
