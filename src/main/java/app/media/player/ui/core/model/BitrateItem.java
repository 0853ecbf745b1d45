/*
 * Immutable value object: both fields are final and set once by the constructor, never changed.
 */
package app.media.player.ui.core.model;

/**
 * A quality of the video: the key that tells it apart and the title that the picker shows.
 */
public class BitrateItem {
    public final String key;
    public final String title;

    public BitrateItem(String key, String title) {
        this.key = key;
        this.title = title;
    }
}
