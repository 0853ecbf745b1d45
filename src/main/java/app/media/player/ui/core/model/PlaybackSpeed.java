/*
 * Immutable pair of a rate multiplier and its display label; both fields are set once by the
 * constructor.
 */
package app.media.player.ui.core.model;

/**
 * A playback rate and its label, e.g. 1.5f and "1.5X".
 */
public class PlaybackSpeed {
    public final float speed;
    public final String title;

    public PlaybackSpeed(float speed, String title) {
        this.speed = speed;
        this.title = title;
    }
}
